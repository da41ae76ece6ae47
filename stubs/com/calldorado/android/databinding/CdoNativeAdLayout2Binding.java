package com.calldorado.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanbetor.vpn.R;

/** Stands in for the binding the caller-ID SDK generates for cdo_native_ad_layout_2. */
public class CdoNativeAdLayout2Binding extends ViewDataBinding {
    public final NativeAdView nativeTemplateRoot;
    public final TextView nativeTemplate1TitleTv;
    public final TextView nativeTemplate1SponsoredTv;
    public final TextView nativeTemplate1BodyTv;
    public final Button nativeTemplate1CtaBtn;
    public final MediaView nativeTemplate1Media;
    public final TextView nativeTemplateDfpAttributionTv;
    public final View nativeTemplateTopSpaceView;

    public CdoNativeAdLayout2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        nativeTemplateRoot = (NativeAdView) root;
        nativeTemplate1TitleTv = root.findViewById(R.id.native_template_1_title_tv);
        nativeTemplate1SponsoredTv = root.findViewById(R.id.native_template_1_sponsored_tv);
        nativeTemplate1BodyTv = root.findViewById(R.id.native_template_1_body_tv);
        nativeTemplate1CtaBtn = root.findViewById(R.id.native_template_1_cta_btn);
        nativeTemplate1Media = root.findViewById(R.id.native_template_1_media);
        nativeTemplateDfpAttributionTv = root.findViewById(R.id.native_template_dfp_attribution_tv);
        nativeTemplateTopSpaceView = root.findViewById(R.id.native_template_top_space_view);
    }
}
