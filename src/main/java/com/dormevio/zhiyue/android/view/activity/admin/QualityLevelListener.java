/*
 * Applies a quality level chosen in the wheel popup to the second-hand sale form. The name is
 * shown in the view, and both the id and the name are saved on the draft.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.widget.RadiusWheelPopup;

class QualityLevelListener implements RadiusWheelPopup.OnRadiusSelectListener {

    @Override
    public void onSelected(IdNameMeta im) {
        activity.qualityLevelView.setText(im.getName());
        activity.draft.setQualityLevel(im.getId());
        activity.draft.setQualityLevelDesc(im.getName());
    }

    QualityLevelListener(SecondHandSaleTougaoActivity secondhandsaletougaoactivity) {
        activity = secondhandsaletougaoactivity;
    }

    final SecondHandSaleTougaoActivity activity;
}
