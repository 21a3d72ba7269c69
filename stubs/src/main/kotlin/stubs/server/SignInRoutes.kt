// Stand-in for the app's web server (development and tests only): sign-in, sign-up, SSO pages and the user resource.
package stubs.server

import java.util.Base64

/** Statuses of the password login's failures (the app's Http.ForceSso and the like must match these). */
object LoginStatus {
    const val INVALID_CREDENTIALS = 401
    const val FORCE_SSO = 460
    const val FORCE_RESET_PASSWORD = 412
    const val TOO_MANY_LOGIN_ATTEMPTS = 429
}

internal fun StandInServer.signInRoutes(): List<Pair<Regex, (Call) -> Unit>> = listOf(
    "GET /accountSSOPolicy" to this::ssoPolicy,
    "POST /login" to this::login,
    "POST /googleLoggedIn" to this::googleLoggedIn,
    "GET /userService" to { call: Call -> call.json(200, mapOf("users" to url("/users"))) },
    "POST /users" to this::signUp,
    "POST /users/appAuthTempToken" to this::exchangeTempToken,
    "GET /users/appAuthRedirect/selratec" to this::appAuthRedirectPage,
    "GET /users/forgotPassword" to this::forgotPasswordPage,
    "POST /users/forgotPassword" to this::resetPassword,
    "GET /users/confirmAddLoginMethod" to this::confirmAddLoginMethodPage,
    "GET /users/(\\d+)" to this::getUser,
    "GET /users/(\\d+)/metadata" to this::getMetadata,
    "PATCH /users/(\\d+)/metadata" to this::patchMetadata,
    "GET /sso/(work|mail|saml/[^/]+)" to this::ssoPage,
    "GET /sso/(work|mail|saml/[^/]+)/complete" to this::ssoComplete,
).map { (k, v) -> Regex(k) to v }

internal fun StandInServer.userUrl(user: User) = url("/users/${user.id}")

internal fun StandInServer.userJson(user: User) = mapOf(
    "email" to user.email,
    "firstName" to user.firstName,
    "lastName" to user.lastName,
    "username" to user.email,
    "uri" to userUrl(user),
    "dataRegion" to user.dataRegion,
    "metadata" to userUrl(user) + "/metadata",
)

/** The user of a call's `Authorization: Lucid <token>` or `X-Lucid-ShortAuth`; answers 401 and gives null without one. */
internal fun StandInServer.authUser(call: Call): User? {
    val token = accounts.tokenOf(call.header("Authorization"), call.header("X-Lucid-ShortAuth"))
    val user = accounts.userOfToken(token)
    if (user == null) call.error(401, "Not signed in") else call.setHeader("X-Lucid-ShortAuth", accounts.shortAuthFor(token!!))
    return user
}

private fun StandInServer.signedIn(call: Call, user: User): String {
    val token = accounts.issueToken(user)
    call.setHeader("Authorization", "Lucid $token")
    call.setHeader("X-Lucid-ShortAuth", accounts.shortAuthFor(token))
    return token
}

private fun StandInServer.samlUrl(rule: SsoRule, email: String) =
    rule.target?.let { if (it.startsWith("/")) url(it) else it } ?: url("/sso/saml/${accounts.domainOf(email)}")

/** Where an account of a non-password domain must sign in instead; null for password domains. */
private fun StandInServer.ssoUrl(rule: SsoRule, email: String): String? = when (rule.type) {
    "google" -> url("/users/googleFederatedLogin")
    "yahoo" -> url("/sso/mail")
    "saml" -> samlUrl(rule, email)
    else -> null
}

private fun StandInServer.ssoPolicy(call: Call) {
    val email = call.query["email"].orEmpty().trim()
    if (email.isEmpty()) return call.error(400, "email is required")
    val rule = accounts.ruleFor(email)
    call.json(200, when (rule.type) {
        "password", "email" -> mapOf("type" to "password")
        "saml" -> mapOf("type" to "saml", "url" to samlUrl(rule, email))
        "redirect" -> mapOf("type" to "redirect", "baseUrl" to rule.target)
        else -> mapOf("type" to rule.type)
    })
}

private fun StandInServer.login(call: Call) {
    val body = call.jsonBody() as? Map<*, *> ?: return call.error(400, "Expected {username, password}")
    val username = (body["username"] as? String).orEmpty().trim()
    val password = body["password"] as? String
    ssoUrl(accounts.ruleFor(username), username)?.let { return call.json(LoginStatus.FORCE_SSO, mapOf("url" to it)) }
    val user = accounts.byEmail(username)
    if (user != null && accounts.isLocked(user)) {
        return call.error(LoginStatus.TOO_MANY_LOGIN_ATTEMPTS, "Too many login attempts")
    }
    if (user?.password == null || user.password != password) {
        user?.let(accounts::failedLogin)
        return call.error(LoginStatus.INVALID_CREDENTIALS, "Invalid username or password")
    }
    if (user.mustResetPassword) return call.error(LoginStatus.FORCE_RESET_PASSWORD, "Password reset required")
    user.failedLogins = 0
    val token = signedIn(call, user)
    call.json(200, mapOf("token" to token, "user" to userUrl(user)))
}

/** The email an ID token names: a JWT whose payload has "email", or (for runs by hand) the bare address. */
private fun idTokenEmail(token: String?): String? {
    val parts = token.orEmpty().split('.')
    if (parts.size == 3) {
        // The payload is only Base64url-decoded and read: the token's signature, issuer, audience
        // and expiry are not checked, whereas OpenID Connect requires a relying party to validate
        // all of these before trusting the email claim.
        val payload = try {
            moshi.adapter(Any::class.java).fromJson(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('='))))
        } catch (e: Exception) {
            null
        }
        val claims = payload as? Map<*, *> ?: return null
        return (claims["email"] as? String)?.takeIf { claims["email_verified"] != false }
    }
    return token?.trim()?.takeIf { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it) }
}

private fun StandInServer.googleLoggedIn(call: Call) {
    val body = call.jsonBody() as? Map<*, *> ?: return call.error(400, "Expected {token, product}")
    val email = idTokenEmail(body["token"] as? String) ?: return call.error(401, "ID token not accepted")
    val acknowledged = body["acknowledgedPasswordEmailAddress"] as? String
    val rule = accounts.ruleFor(email)
    if (rule.type in setOf("yahoo", "saml", "redirect")) {
        return call.json(400, mapOf("error" to "domainPolicyRestriction",
            "policyUrl" to (ssoUrl(rule, email) ?: rule.target)))
    }
    if (acknowledged != null && !acknowledged.equals(email, ignoreCase = true)) {
        return call.json(400, mapOf("error" to "userCancelled"))
    }
    val user = accounts.byEmail(email) ?: accounts.add(email, null).also { it.federatedLinked = true }
    if (!user.federatedLinked) {
        if (acknowledged == null) {
            return call.json(409, mapOf("error" to "needsExistingEmailConfirmation",
                "warningPageUrl" to url("/users/confirmAddLoginMethod?loginMethod=Google&email=${enc(email)}")))
        }
        user.federatedLinked = true
    }
    signedIn(call, user)
    call.setHeader("Location", userUrl(user))
    call.json(200, userJson(user))
}

private fun StandInServer.signUp(call: Call) {
    val body = call.jsonBody() as? Map<*, *> ?: return call.error(400, "Expected the new user's JSON")
    val email = (body["email"] as? String).orEmpty().trim()
    val password = body["password"] as? String
    if (!email.contains('@') || password.isNullOrBlank()) return call.error(400, "A valid email and a password are needed")
    val rule = accounts.ruleFor(email)
    val policy = when (rule.type) {
        "email" -> mapOf("type" to "email")
        "google" -> mapOf("type" to "google")
        "saml" -> mapOf("type" to "saml", "uri" to samlUrl(rule, email))
        "yahoo" -> mapOf("type" to "redirect", "uri" to url("/sso/mail"))
        "redirect" -> mapOf("type" to "redirect", "uri" to rule.target)
        else -> null
    }
    if (policy != null) return call.json(403, mapOf("policy" to policy))
    if (accounts.byEmail(email) != null) return call.error(409, "An account with this email exists")
    val user = accounts.add(email, password)
    signedIn(call, user)
    call.setHeader("Location", userUrl(user))
    call.json(201, mapOf("userUri" to userUrl(user)))
}

private fun StandInServer.exchangeTempToken(call: Call) {
    val tempToken = (call.jsonBody() as? Map<*, *>)?.get("tempToken") as? String
        ?: return call.error(400, "Expected {tempToken}")
    val user = accounts.takeTempToken(tempToken) ?: return call.error(401, "Temp token unknown, used or expired")
    val token = signedIn(call, user)
    call.json(200, mapOf("authToken" to token, "userUri" to userUrl(user)))
}

private fun StandInServer.getUser(call: Call) {
    val user = authUser(call) ?: return
    if (call.segments[1] != user.id.toString()) return call.error(403, "Not your user")
    call.json(200, userJson(user))
}

private fun StandInServer.getMetadata(call: Call) {
    val user = authUser(call) ?: return
    if (call.segments[1] != user.id.toString()) return call.error(403, "Not your user")
    call.json(200, user.metadata)
}

private fun StandInServer.patchMetadata(call: Call) {
    val user = authUser(call) ?: return
    if (call.segments[1] != user.id.toString()) return call.error(403, "Not your user")
    val entries = (call.jsonBody() as? List<*>)?.map { it as? Map<*, *> }
    if (entries == null || entries.any { it?.get("name") !is String || it["value"] !is String }) {
        return call.error(400, "Expected [{name, value, product, indexed}]")
    }
    entries.filterNotNull().forEach { e ->
        user.metadata.removeAll { it["name"] == e["name"] && it["product"] == e["product"] }
        user.metadata.add(mapOf("name" to e["name"], "value" to e["value"], "product" to e["product"],
            "indexed" to (e["indexed"] ?: true)))
    }
    call.json(200, user.metadata)
}

/** The sign-in page a custom tab shows for work (chartMicrosoftSSOURL), mail (chartYahooSSOURL) or saml/<domain>. */
private fun StandInServer.ssoPage(call: Call) {
    val provider = call.segments.drop(1).joinToString("/")
    call.html(200, page("Sign in with $provider", """
        <form method="get" action="/sso/$provider/complete">
          <input type="hidden" name="return_url" value="${esc(call.query["return_url"].orEmpty())}">
          <label>Email <input name="email" type="email"></label>
          <button name="action" value="signin">Sign in</button>
          <button name="action" value="cancel">Cancel</button>
        </form>"""))
}

/** Sends the browser back to return_url with ?tempToken= (or ?error=). */
private fun StandInServer.ssoComplete(call: Call) {
    val returnUrl = call.query["return_url"].orEmpty()
    if (!returnUrl.startsWith("/") || returnUrl.startsWith("//")) return call.error(400, "return_url must be a path on this server")
    val target = url(returnUrl) + if ('?' in returnUrl) "&" else "?"
    val email = call.query["email"].orEmpty().trim()
    val samlDomain = if (call.segments[1] == "saml") call.segments[2] else null
    val error = when {
        call.query["action"] == "cancel" -> "access_denied"
        !email.contains('@') -> "invalid_email"
        samlDomain != null && accounts.domainOf(email) != samlDomain -> "wrong_domain"
        else -> null
    }
    if (error != null) return call.redirect("${target}error=$error")
    // Whoever submits an address that passes the checks above is signed in as that address without
    // giving a password, and an unknown address gets a new account with no password, whereas the
    // identity provider this page stands in for would first authenticate the person.
    val user = accounts.byEmail(email) ?: accounts.add(email, null)
    call.redirect("${target}tempToken=${accounts.issueTempToken(user)}")
}

/** Only reached when no app catches the SSO redirect: shows what the app would receive. */
private fun StandInServer.appAuthRedirectPage(call: Call) = call.html(200, page("Back to the app",
    "<p>tempToken: ${esc(call.query["tempToken"] ?: "-")}</p><p>error: ${esc(call.query["error"] ?: "-")}</p>"))

private fun StandInServer.forgotPasswordPage(call: Call) = call.html(200, page("Reset your password", """
    <form method="post" action="/users/forgotPassword">
      <label>Email <input name="email" type="email"></label>
      <label>New password <input name="password" type="password"></label>
      <button>Set password</button>
    </form>"""))

private fun StandInServer.resetPassword(call: Call) {
    val form = call.formBody()
    val user = accounts.byEmail(form["email"].orEmpty())
    val password = form["password"].orEmpty()
    if (user == null || password.isBlank()) return call.html(400, page("Reset your password", "<p>Unknown email or empty password.</p>"))
    user.password = password
    user.mustResetPassword = false
    user.failedLogins = 0
    user.lockedUntil = 0
    call.html(200, page("Password changed", "<p>You can sign in as ${esc(user.email)} now.</p>"))
}

/** Asks to add a login method to an existing password account (bridge window.NativeApp). */
private fun StandInServer.confirmAddLoginMethodPage(call: Call) {
    val email = call.query["email"].orEmpty()
    val method = call.query["loginMethod"] ?: "Google"
    val proceed = toJson(mapOf("method" to "proceedWithLogin", "data" to mapOf("loginMethod" to method, "email" to email)))
    call.html(200, page("Add $method sign-in", """
        <p>${esc(email)} already signs in with a password. Add $method sign-in to this account?</p>
        <button onclick="send(['NativeApp'], ${esc(proceed)})">Continue</button>
        <button onclick="send(['NativeApp'], {method: 'backToLogin'})">Back to login</button>"""))
}
