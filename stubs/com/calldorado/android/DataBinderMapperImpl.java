package com.calldorado.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.android.databinding.CdoNativeAdLayout2Binding;
import com.lanbetor.vpn.R;

/** Stands in for the caller-ID SDK's data-binding mapper: its native ad layout's binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Only the native ad layout binds here, and any other gives null, unlike the SDK's
        // generated mapper, which covers all its layouts.
        return layoutId == R.layout.cdo_native_ad_layout_2 ? new CdoNativeAdLayout2Binding(bindingComponent, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/cdo_native_ad_layout_2_0".equals(tag) ? R.layout.cdo_native_ad_layout_2 : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
