/*
 * Fills ContractSaveActivity's palette and its two text-button fields from the layout, and empties
 * them in unbind.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.group.PaletteView;

public class ContractSaveActivity_ViewBinding implements Unbinder {
  private ContractSaveActivity target;

  public ContractSaveActivity_ViewBinding(ContractSaveActivity target) {
    // By default the lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContractSaveActivity_ViewBinding(ContractSaveActivity target, View source) {
    this.target = target;

    // The palette id must resolve to a PaletteView; a missing or differently typed view makes
    // binding fail with the field name.
    target.contractSavePalette = Utils.findRequiredViewAsType(source, R.id.contract_save_palette, "field 'contractSavePalette'", PaletteView.class);
    target.contractSaveRewrite = Utils.findRequiredViewAsType(source, R.id.contract_save_rewrite, "field 'contractSaveRewrite'", TextView.class);
    target.contractSaveSave = Utils.findRequiredViewAsType(source, R.id.contract_save_save, "field 'contractSaveSave'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractSaveActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractSavePalette = null;
    target.contractSaveRewrite = null;
    target.contractSaveSave = null;
  }
}
