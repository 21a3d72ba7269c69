package com.selratec.collaborators

/**
 * trustedDomainCount is null, meaning no domain limit applies.
 */
object SharingDomainsUnrestricted : CollaboratorsTrustedDomainsInfo() {

    override val trustedDomainCount: Int? = null
}
