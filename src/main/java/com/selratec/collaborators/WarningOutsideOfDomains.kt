/*
 * Signals invitees outside the trusted domains and carries the trusted-domain count.
 */
package com.selratec.collaborators

data class WarningOutsideOfDomains(override val trustedDomainCount: Int) : CollaboratorsTrustedDomainsInfo()
