/*
 * Deletes a phone row in the contact editor when its remove button is clicked. The button's parent
 * row leaves phonesLayout, and the field stored as the row's tag leaves phoneNumberFields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class RemoveFirstRowClickListener implements View.OnClickListener {
    final ContactEditFragment owner;

    RemoveFirstRowClickListener(ContactEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout row = (LinearLayout) v.getParent();
        this.owner.contactEditViews.phonesLayout.removeView(row);
        this.owner.phoneNumberFields.remove((View) row.getTag());
    }
}
