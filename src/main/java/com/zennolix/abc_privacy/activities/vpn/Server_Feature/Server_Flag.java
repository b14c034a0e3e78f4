/*
 * An image view that shows a country flag drawable looked up by country code. The code comes from
 * the countryCode XML attribute, from setCountryCode, or from the device locale when the attribute
 * is missing or empty. It is lower-cased, and the drawable named flag_ plus the code is resolved
 * from the app's resources. The scale type and view-bounds settings are fixed in init, and the
 * public setters for them do nothing.
 */
package com.zennolix.abc_privacy.activities.vpn.Server_Feature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennolix.abc_privacy.R;

import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class Server_Flag extends ImageView {

    private static final String TAG = Server_Flag.class.getName();
    private String countryCode;

    public Server_Flag(Context context) {
        super(context);
        init(null);
    }

    public Server_Flag(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public Server_Flag(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(attributeSet);
    }

    private void init(AttributeSet attributeSet) {
        // These call super directly because this class's overrides of the same setters are empty.
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setAdjustViewBounds(true);
        // In the layout editor no attributes or resources are read, so the view stays blank there.
        if (isInEditMode()) return;
        // With no attribute set, as from the code-only constructor, no flag loads until
        // setCountryCode or defaultLocal is called.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.Server_Flag, 0, 0);
            try {
                String countryCode = typedArray.getString(R.styleable.Server_Flag_countryCode);
                if (countryCode == null || countryCode.isEmpty()) {
                    defaultLocal();
                } else {
                    setCountryCode(countryCode);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    private void updateDrawableWithCountryCode() {
        // An empty code gives resource 0, which clears the image. getIdentifier also returns 0
        // when no matching drawable exists. For example, code "us" resolves to flag_us.
        setImageResource(this.countryCode.isEmpty() ? 0 : getResources().getIdentifier("flag_" + this.countryCode, "drawable", getContext().getPackageName()));
    }

    public void defaultLocal() {
        setCountryCode(Locale.getDefault().getCountry());
    }

    @Override
    @Deprecated
    public void setAdjustViewBounds(boolean adjustViewBounds) {
    }

    public void setCountryCode(String code) {
        if (code == null || code.isEmpty()) {
            code = "";
        } else {
            code = code.toLowerCase();
        }
        // Skips the reload when the code is unchanged. The first call always differs, because
        // countryCode starts as null.
        if (!code.equals(this.countryCode)) {
            this.countryCode = code;
            updateDrawableWithCountryCode();
        }
    }

    @Override
    @Deprecated
    public void setScaleType(ImageView.ScaleType scaleType) {
    }
}
