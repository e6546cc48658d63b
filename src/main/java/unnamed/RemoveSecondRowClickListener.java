/*
 * Deletes an email row in the contact editor on click. The button's parent row leaves
 * emailsLayout, and the field kept as the row's tag leaves emailFields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

final class RemoveSecondRowClickListener implements View.OnClickListener {
    final ContactEditFragment owner;

    RemoveSecondRowClickListener(ContactEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout row = (LinearLayout) v.getParent();
        this.owner.contactEditViews.emailsLayout.removeView(row);
        this.owner.emailFields.remove((View) row.getTag());
    }
}
