/*
 * A trusted-domain info variant that always carries a non-null domain count.
 */
package com.selratec.collaborators

data class RestrictedToDomains(override val trustedDomainCount: Int) : CollaboratorsTrustedDomainsInfo()
