/*
 * Each class adds nothing to Activity, so every behaviour of these screens comes from the platform
 * base class.
 */
package callfilter.app

import android.app.Activity

// The screens that the settings screen opens; their own content is not part of this source.
class BackupActivity : Activity()
class BlackList : Activity()
class DbUpdateSetActivity : Activity()
class DisableSecurityActivity : Activity()
class HelpUsActivity : Activity()
class PassiveModeActivity : Activity()
class SubscriptionManagerActivity : Activity()
class UnsafeSettings : Activity()
