/*
 * Contract the application object must implement so AuthHelper can read the environment and
 * optional token.
 */
package com.selratec.android.glideimageloading

import com.selratec.environment.EnvironmentManager
import com.selratec.android.network.model.LucidToken
import scala.Option

interface AuthHelperApp {
    val environmentManager: EnvironmentManager
    val token: Option<LucidToken>
}
