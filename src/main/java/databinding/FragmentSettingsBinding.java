/*
 * Inflates the settings layout and looks up each of its controls once, keeping them in final
 * fields so SettingsFragment can wire them without further findViewById calls. Thirteen buttons,
 * four switches and one text view make eighteen controls, the count MainActivityTest expects in
 * the layout's first child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import callfilter.app.R;

/**
 * The views of res/layout/fragment_settings.xml that SettingsFragment wires.
 */
public final class FragmentSettingsBinding {
    public final View root;
    /**
     * This is the one control that SettingsFragment gives neither a click listener nor a check
     * listener.
     */
    public final TextView contactsPermissionView;
    public final Button contactsPermissionButton;
    public final Button blackListButton;
    public final Button whiteListButton;
    public final Button helpUsButton;
    public final Button translateButton;
    public final Button backupButton;
    public final Button dbUpdateButton;
    public final Button passiveModeButton;
    public final Button subscriptionButton;
    public final Button supportButton;
    public final Button clearCacheButton;
    public final Button securityButton;
    public final Button unsafeSettingsButton;
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;

    private FragmentSettingsBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout lacks an id, which leaves that field null for
        // every caller.
        this.contactsPermissionView = root.findViewById(R.id.contactsPermissionView);
        this.contactsPermissionButton = root.findViewById(R.id.contactsPermissionButton);
        this.blackListButton = root.findViewById(R.id.blackListButton);
        this.whiteListButton = root.findViewById(R.id.whiteListButton);
        this.helpUsButton = root.findViewById(R.id.helpUsButton);
        this.translateButton = root.findViewById(R.id.translateButton);
        this.backupButton = root.findViewById(R.id.backupButton);
        this.dbUpdateButton = root.findViewById(R.id.dbUpdateButton);
        this.passiveModeButton = root.findViewById(R.id.passiveModeButton);
        this.subscriptionButton = root.findViewById(R.id.subscriptionButton);
        this.supportButton = root.findViewById(R.id.supportButton);
        this.clearCacheButton = root.findViewById(R.id.clearCacheButton);
        this.securityButton = root.findViewById(R.id.securityButton);
        this.unsafeSettingsButton = root.findViewById(R.id.unsafeSettingsButton);
        this.firstSwitch = root.findViewById(R.id.firstSwitch);
        this.secondSwitch = root.findViewById(R.id.secondSwitch);
        this.thirdSwitch = root.findViewById(R.id.thirdSwitch);
        this.fourthSwitch = root.findViewById(R.id.fourthSwitch);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent rather than the new layout, so
     * root and every lookup would start from the container. SettingsFragment passes false because
     * the fragment manager attaches the view itself.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attachToParent));
    }
}
