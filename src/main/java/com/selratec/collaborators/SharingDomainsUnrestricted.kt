package com.selratec.collaborators

/**
 * Passes null domains; trustedDomainCount is also null, meaning no domain limit applies.
 */
object SharingDomainsUnrestricted : CollaboratorsTrustedDomainsInfo(null) {

    override val trustedDomainCount: Int? = null
}
