package unnamed;

/**
 * Listener handed to the contact sort dialog (SortDialogFactory, which nothing opens); the choice
 * itself is stored in the preference "dialog_sort_select".
 */
interface SortListener {

    /** The choice is stored; the shown list is to be sorted again. */
    void onSortChanged();
}
