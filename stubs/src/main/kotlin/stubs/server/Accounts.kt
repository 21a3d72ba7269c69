// Stand-in for the app's web server (development and tests only): users, tokens and domain rules held in memory.
package stubs.server

import java.security.SecureRandom

/**
 * How accounts of one email domain sign in: type is password, email (password, but sign-up needs
 * a confirmed email), google, yahoo, saml (target: the SSO url, default this server's SAML page)
 * or redirect (target: the base URL of the environment that holds the domain).
 */
data class SsoRule(val type: String, val target: String? = null) {
    companion object {
        val TYPES = setOf("password", "email", "google", "yahoo", "saml", "redirect")

        /** Parses "corp.test=saml,mail.test=google,far.test=redirect:http://127.0.0.1:9000". */
        fun parse(spec: String): Map<String, SsoRule> = spec.split(',').filter { it.isNotBlank() }.associate {
            val domain = it.substringBefore('=').trim().lowercase()
            val rule = it.substringAfter('=', "")
            val type = rule.substringBefore(':').trim()
            require(type in TYPES) { "unknown sign-in type '$type' for $domain" }
            val target = rule.substringAfter(':', "").ifBlank { null }
            require(type != "redirect" || target != null) { "redirect for $domain needs a base URL" }
            domain to SsoRule(type, target)
        }
    }
}

class User(
    val id: Long,
    val email: String,
    var password: String?,
    var firstName: String,
    var lastName: String,
    var dataRegion: String?,
    var mustResetPassword: Boolean,
) {
    /** Signed in through the ID-token endpoint (googleLoggedIn) before or confirmed adding it. */
    var federatedLinked = false
    var failedLogins = 0
    var lockedUntil = 0L
    /** Entries PATCHed to the user's metadata, one per (name, product). */
    val metadata = mutableListOf<Map<String, Any?>>()
}

/** Who is signed in: login tokens, short-auth values and one-use temp tokens of the SSO pages. */
class Accounts(private val rules: Map<String, SsoRule>, private val maxLoginAttempts: Int) {
    private val random = SecureRandom()
    private var nextId = 1000L
    val users = mutableMapOf<Long, User>()
    private val tokens = mutableMapOf<String, Long>()
    private val shortAuths = mutableMapOf<String, String>()
    private val tempTokens = mutableMapOf<String, Pair<Long, Long>>()

    fun newSecret(): String = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    fun byId(id: Long): User? = users[id]

    fun byEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun add(email: String, password: String?, firstName: String = "", lastName: String = "",
            dataRegion: String? = null, mustResetPassword: Boolean = false): User {
        require(byEmail(email) == null) { "$email already has an account" }
        val user = User(nextId++, email.trim(), password, firstName, lastName, dataRegion, mustResetPassword)
        users[user.id] = user
        return user
    }

    /** The rule of the email's domain or of a parent domain; none means password. */
    fun ruleFor(email: String): SsoRule {
        var domain = email.substringAfterLast('@', "").lowercase()
        while (domain.isNotEmpty()) {
            rules[domain]?.let { return it }
            domain = domain.substringAfter('.', "")
        }
        return SsoRule("password")
    }

    fun domainOf(email: String) = email.substringAfterLast('@', "").lowercase()

    fun issueToken(user: User): String = newSecret().also { tokens[it] = user.id }

    /** The short-auth value that goes with a token; made on first use. */
    fun shortAuthFor(token: String): String =
        shortAuths.entries.firstOrNull { it.value == token }?.key ?: newSecret().also { shortAuths[it] = token }

    /** The token a request carries: `Authorization: Lucid <t>`, else a known `X-Lucid-ShortAuth`. */
    fun tokenOf(authorization: String?, shortAuth: String?): String? {
        val fromHeader = authorization?.trim()?.let {
            if (it.startsWith("Lucid ")) it.removePrefix("Lucid ").trim() else null
        }
        if (fromHeader != null && fromHeader in tokens) return fromHeader
        return shortAuth?.let { shortAuths[it.trim()] }
    }

    fun userOfToken(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    fun logout(token: String) {
        tokens.remove(token)
        shortAuths.values.removeAll { it == token }
    }

    fun issueTempToken(user: User): String =
        newSecret().also { tempTokens[it] = user.id to System.currentTimeMillis() + 5 * 60_000 }

    /** Exchanges a temp token once; expired or unknown ones give null. */
    fun takeTempToken(tempToken: String): User? {
        val (userId, expires) = tempTokens.remove(tempToken) ?: return null
        return if (System.currentTimeMillis() <= expires) users[userId] else null
    }

    /** Counts a failed password; the account locks for five minutes at the limit. */
    fun failedLogin(user: User) {
        user.failedLogins++
        if (user.failedLogins >= maxLoginAttempts) user.lockedUntil = System.currentTimeMillis() + 5 * 60_000
    }

    /** Whether the account is locked; an ended lock starts the count again. */
    fun isLocked(user: User): Boolean {
        if (user.lockedUntil != 0L && System.currentTimeMillis() >= user.lockedUntil) {
            user.lockedUntil = 0
            user.failedLogins = 0
        }
        return user.lockedUntil != 0L
    }
}
