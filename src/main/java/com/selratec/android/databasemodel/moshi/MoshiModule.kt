/*
 * Builds the one shared Moshi instance that turns JSON into model objects and back. Standalone
 * adapters and factories are registered first, followed by polymorphic factories that each pick a
 * concrete subclass of a base type from a string label. Moshi consults factories in the order they
 * were added, so an earlier entry wins over a later one for the same type. Each polymorphic
 * factory reads its label key (method, resultType or error) and looks up the matching subtype. It
 * then hands the whole object, label included, to that subtype's own adapter, which skips the
 * label as an unknown name.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.basekotlin.analytics.beacon.BeaconActionJsonAdapter
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventAdapter
import com.selratec.android.basekotlin.analytics.beacon.GenericBeaconEventDataAdapter
import com.selratec.android.basekotlin.analytics.beacon.SendBeaconActionJsonAdapter
import com.selratec.android.basekotlin.moshiadapters.DateTimeAdapter
import com.selratec.android.basekotlin.moshiadapters.LongNumberAdapterFactory
import com.selratec.android.basekotlin.moshiadapters.URLAdapter
import com.selratec.android.basekotlin.moshiadapters.UUIDAdapter
import com.selratec.android.basekotlin.moshiadapters.UriAdapter
import com.selratec.android.databasemodel.moshi.javascriptmessages.AppInstantiated
import com.selratec.android.databasemodel.moshi.javascriptmessages.AuthAppMessage
import com.selratec.android.databasemodel.moshi.javascriptmessages.BackToLogin
import com.selratec.android.databasemodel.moshi.javascriptmessages.CancelDeepLink
import com.selratec.android.databasemodel.moshi.javascriptmessages.CancelUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.DeepLinkWebViewInfoMessage
import com.selratec.android.databasemodel.moshi.javascriptmessages.EditorFinishedLoading
import com.selratec.android.databasemodel.moshi.javascriptmessages.EmbeddedEditorCommand
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToCreateDocument
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToOpenDocument
import com.selratec.android.databasemodel.moshi.javascriptmessages.FailedToOpenFolder
import com.selratec.android.databasemodel.moshi.javascriptmessages.FinishedLoadingUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.HandleResponseInMobileApp
import com.selratec.android.databasemodel.moshi.javascriptmessages.Logout
import com.selratec.android.databasemodel.moshi.javascriptmessages.LogoutFromUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.MobileEmbeddedDocslistCommand
import com.selratec.android.databasemodel.moshi.javascriptmessages.OpenDocumentInApp
import com.selratec.android.databasemodel.moshi.javascriptmessages.OpenUserSettings
import com.selratec.android.databasemodel.moshi.javascriptmessages.ProceedWithLogin
import com.selratec.android.databasemodel.moshi.javascriptmessages.RedirectEditorWebview
import com.selratec.android.databasemodel.moshi.javascriptmessages.ReturnToDocsList
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareDataNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareEncodedDataNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.ShareLinkNatively
import com.selratec.android.databasemodel.moshi.javascriptmessages.StartAuthFlow
import com.selratec.android.databasemodel.moshi.javascriptmessages.ToggleDebugConsole
import com.selratec.android.databasemodel.moshi.javascriptmessages.UserSettingsWebViewInfoMessage
import com.selratec.android.databasemodel.moshi.javascriptmessages.WebGlMissing
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Holds the Moshi instance as a property of a Kotlin object, so it is built once, on first access
 * to MoshiModule, and every caller reuses it. Labels are matched exactly and are case-sensitive.
 * None of the factories sets a default value, so JSON whose label is missing or names no
 * registered subtype makes the polymorphic adapter throw. The same label can appear under
 * different base types, as logout and cancel do, because each factory resolves labels only for its
 * own base type. A new subclass needs its own withSubtype line here, or it cannot be read or
 * written through its base type.
 */
object MoshiModule {

  @JvmStatic
  val moshi: Moshi = Moshi.Builder()
      .add(LongNumberAdapterFactory())
      .add(DateTimeAdapter())
      .add(GenericBeaconEventDataAdapter())
      .add(BeaconEventAdapter())
      .add(BeaconActionJsonAdapter())
      .add(SendBeaconActionJsonAdapter())
      .add(UUIDAdapter())
      .add(ResourceAdapterFactory())
      .add(URLAdapter())
      .add(UriAdapter())
      .add(DocumentJsonAdapter())
      .add(FolderEntryTypeJsonAdapter())
      .add(
          PolymorphicJsonAdapterFactory.of(AuthAppMessage::class.java, "method")
              .withSubtype(BackToLogin::class.java, "backToLogin")
              .withSubtype(ProceedWithLogin::class.java, "proceedWithLogin")
      )
      .add(
          PolymorphicJsonAdapterFactory.of(MobileDeepLinkResult::class.java, "resultType")
              .withSubtype(MobileDeepLinkDocumentUri::class.java, "document")
              .withSubtype(MobileDeepLinkFolderUri::class.java, "folder")
              .withSubtype(MobileDeepLinkWebViewInputRequired::class.java, "webViewUrl")
              .withSubtype(MobileDeepLinkWrongProduct::class.java, "wrongProduct")
              .withSubtype(MobileDeepLinkClientError::class.java, "clientError")
      )
      .add(
          PolymorphicJsonAdapterFactory.of(DeepLinkWebViewInfoMessage::class.java, "method")
              .withSubtype(CancelDeepLink::class.java, "cancel")
              .withSubtype(
                  HandleResponseInMobileApp::class.java,
                  "handleResponseInMobileApp"
              )
      )
      .add(
          PolymorphicJsonAdapterFactory.of(EmbeddedEditorCommand::class.java, "method")
              .withSubtype(ReturnToDocsList::class.java,
                  "returnToDocsList")
              .withSubtype(EditorFinishedLoading::class.java,
                  "editorFinishedLoading")
              .withSubtype(ToggleDebugConsole::class.java,
                  "debugShowConsole")
              .withSubtype(RedirectEditorWebview::class.java,
                  "redirectEditorWebview")
              .withSubtype(StartAuthFlow::class.java,
                  "startAuthFlow")
              .withSubtype(ShareLinkNatively::class.java,
                  "shareLinkWithShareSheet")
              .withSubtype(ShareDataNatively::class.java,
                  "shareDataWithShareSheet")
              .withSubtype(ShareEncodedDataNatively::class.java,
                  "shareEncodedDataWithShareSheet")
              .withSubtype(AppInstantiated::class.java,
                  "appInstantiated")
              .withSubtype(WebGlMissing::class.java,
                  "webGlMissing")
      )
      .add(
          PolymorphicJsonAdapterFactory.of(MobileEmbeddedDocslistCommand::class.java, "method")
              .withSubtype(OpenDocumentInApp::class.java, "openDocumentInApp")
              .withSubtype(FailedToCreateDocument::class.java, "failedToCreateDocument")
              .withSubtype(FailedToOpenDocument::class.java, "failedToOpenDocument")
              .withSubtype(FailedToOpenFolder::class.java, "failedToOpenFolder")
              .withSubtype(Logout::class.java, "logout")
              .withSubtype(OpenUserSettings::class.java, "openUserSettings")
      )
      .add(
          PolymorphicJsonAdapterFactory.of(UserSettingsWebViewInfoMessage::class.java, "method")
              .withSubtype(LogoutFromUserSettings::class.java, "logout")
              .withSubtype(FinishedLoadingUserSettings::class.java, "finishedLoading")
              .withSubtype(CancelUserSettings::class.java, "cancel")
      )
      .add(
          PolymorphicJsonAdapterFactory.of(GoogleSsoServerErrorResult::class.java, "error")
              .withSubtype(DomainPolicyRestriction::class.java, "domainPolicyRestriction")
              .withSubtype(UserCancelled::class.java, "userCancelled")
              .withSubtype(
                  NeedsExistingEmailConfirmation::class.java,
                  "needsExistingEmailConfirmation"
              )
      )
      .build()
}
