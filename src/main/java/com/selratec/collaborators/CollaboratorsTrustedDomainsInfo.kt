/*
 * Sealed base for trusted-domain info; subclasses supply an optional count.
 */
package com.selratec.collaborators

sealed class CollaboratorsTrustedDomainsInfo {
    abstract val trustedDomainCount: Int?
}
