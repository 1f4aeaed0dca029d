package app.transfer;

/**
 * The owner of MainActivity's device-limit dialog: state is the member-data listener
 * (app.main.listeners.MemberDataListener) whose auth check found the account at its device
 * limit; MemberDialogClickListener logs out through it or records this device for it.
 */
public final class DialogHolder {
    public final Object state;

    public DialogHolder(Object state) {
        this.state = state;
    }
}
