/*
 * Builds the settings screen from FragmentSettingsBinding. Every button gets a
 * SettingsClickListener carrying its list position as the action, and each of the four switches is
 * loaded from the "Settings" preferences and given a SettingsCheckListener with its index. The
 * on...SwitchChanged methods store a switch's state under the switchKeys entry of that index, so
 * the switches list, switchKeys and the saveSwitch indices must stay in step.
 */
package callfilter.app.ui.settings

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import databinding.FragmentSettingsBinding

import settings.SettingsCheckListener
import settings.SettingsClickListener
import settings.SettingsViewModel

import viewmodel.MutableCreationExtras
import viewmodel.ViewModelInitializer
import viewmodel.ViewModelInitializers

class SettingsFragment : Fragment() {

    lateinit var binding: FragmentSettingsBinding
    lateinit var viewModel: SettingsViewModel
    /**
     * Index i is the preference key of switch i, and reading a key that was never saved yields
     * false.
     */
    private val switchKeys = arrayOf("firstSwitch", "secondSwitch", "thirdSwitch", "fourthSwitch")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        viewModel = ViewModelInitializers(ViewModelInitializer(SettingsViewModel::class.java))
            .create(SettingsViewModel::class.java, MutableCreationExtras(0)) as SettingsViewModel
        // The position in this list is the action number, from 0 for blackListButton to 12 for
        // unsafeSettingsButton, so reordering the list changes the action each button passes to
        // SettingsClickListener.
        val actions = listOf(
            binding.blackListButton, binding.helpUsButton, binding.translateButton, binding.contactsPermissionButton,
            binding.backupButton, binding.dbUpdateButton, binding.passiveModeButton, binding.subscriptionButton,
            binding.supportButton, binding.whiteListButton, binding.clearCacheButton, binding.securityButton,
            binding.unsafeSettingsButton
        )
        actions.forEachIndexed { action, view -> view.setOnClickListener(SettingsClickListener(this, action)) }
        val prefs = settings()
        val switches = listOf(binding.firstSwitch, binding.secondSwitch, binding.thirdSwitch, binding.fourthSwitch)
        switches.forEachIndexed { action, switch ->
            switch.isChecked = prefs.getBoolean(switchKeys[action], false)
            switch.setOnCheckedChangeListener(SettingsCheckListener(this, action))
        }
        return binding.root
    }

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireActivity(): Activity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    /**
     * Any nonzero long under "disable" counts as disabled, and an absent key reads as 0.
     */
    fun isSecurityDisabled(): Boolean = settings().getLong("disable", 0L) != 0L

    fun onFirstSwitchChanged(checked: Boolean) = saveSwitch(0, checked)

    fun onSecondSwitchChanged(checked: Boolean) = saveSwitch(1, checked)

    fun onThirdSwitchChanged(checked: Boolean) = saveSwitch(2, checked)

    fun onFourthSwitchChanged(checked: Boolean) = saveSwitch(3, checked)

    private fun settings() = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)

    private fun saveSwitch(action: Int, checked: Boolean) {
        settings().edit().putBoolean(switchKeys[action], checked).apply()
    }
}
