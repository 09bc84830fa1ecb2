/*
 * Finds each view of ChooseClassActivity by id in a source view and assigns it to the matching
 * field of the activity, then sets those same fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as the source, so it needs the content view to be set
 * already.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class ChooseClassActivity_ViewBinding implements Unbinder {
    private ChooseClassActivity target;

    public ChooseClassActivity_ViewBinding(ChooseClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseClassActivity_ViewBinding(ChooseClassActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown if the id is missing or the
        // view has a different type.
        target.search = Utils.findRequiredViewAsType(source, R.id.person_assign_search, "field 'search'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.person_assign_listView, "field 'listView'", ListView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'cancel'", ImageView.class);
        target.clean = Utils.findRequiredViewAsType(source, R.id.clean_text, "field 'clean'", ImageView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.person_assign_search_cancel, "field 'searchText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.gray_empty, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseClassActivity target = this.target;
        // The target is nulled just below, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.listView = null;
        target.cancel = null;
        target.clean = null;
        target.searchText = null;
        target.emptyView = null;
    }
}
