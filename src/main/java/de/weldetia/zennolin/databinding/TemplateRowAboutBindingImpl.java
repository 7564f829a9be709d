/*
 * Pushes four optional values into the about row: text and text color into the TextView at binding
 * index 2, icon and icon tint into the image view. Each setter stores its value, ORs one bit into
 * mDirtyFlags (0x1 text color, 0x2 icon, 0x4 tint, 0x8 text) and requests a rebind, while 0x10
 * from invalidateAll marks all four. executeBindings takes and clears the bits, then for each
 * dirty value uses it or, when null, a fallback from resources or the theme, and updates only
 * those views. None of the values is observed, so only calling a setter again changes the row.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.utils.GUIUtils;

public class TemplateRowAboutBindingImpl extends TemplateRowAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is reached by id alone, so mapBindings needs no id table.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final TextView mboundView2;

    public TemplateRowAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the icon view and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TemplateRowAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no variable is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        // The text view has no public field in the base class, so it is kept here privately.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask used in executeBindings (0x11, 0x12, 0x14, 0x18), so this one
            // bit refreshes all four bindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids not listed return false, meaning this layout has no such variable.
        if (860 == variableId) {
            setTextColor((Integer) variable);
        } else if (382 == variableId) {
            setIcon((Drawable) variable);
        } else if (384 == variableId) {
            setIconTint((Integer) variable);
        } else if (859 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(382);
        super.requestRebind();
    }

    @Override
    public void setTextColor(@Nullable Integer textColor) {
        this.textColor = textColor;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(860);
        super.requestRebind();
    }

    @Override
    public void setIconTint(@Nullable Integer iconTint) {
        this.iconTint = iconTint;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(384);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(859);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter called during the pass sets new bits
            // and another pass is scheduled instead of the change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer textColor = this.textColor;
        Drawable icon = this.icon;
        Integer iconTint = this.iconTint;
        String text = this.text;
        boolean textColorNull = false;
        boolean iconNull = false;
        boolean iconTintNull = false;
        boolean textNull = false;

        // Each mask below is the value's own bit plus the invalidate bit 0x10; the null check only
        // runs when one of them is set.
        if ((dirtyFlags & 0x11L) != 0) {
            // read textColor == null
            textColorNull = (textColor) == (null);
            if ((dirtyFlags & 0x11L) != 0) {
                if (textColorNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // read icon == null
            iconNull = (icon) == (null);
            if ((dirtyFlags & 0x12L) != 0) {
                if (iconNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // read iconTint == null
            iconTintNull = (iconTint) == (null);
            if ((dirtyFlags & 0x14L) != 0) {
                if (iconTintNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read text == null
            textNull = (text) == (null);
            if ((dirtyFlags & 0x18L) != 0) {
                if (textNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }

        // Example: setIconTint(null) sets 0x4, so iconTintNull is true and the tint becomes the
        // background_link_share color resolved through the icon view; a non-null value is simply
        // unboxed, and when the tint is not dirty the 0 is never applied.
        long iconTintDirty = dirtyFlags & 0x14L;
        // read iconTint == null ? @color/background_link_share : iconTint
        int iconTintValue = iconTintDirty != 0
                ? iconTintNull ? ViewDataBinding.getColorFromResource(iconView, de.weldetia.zennolin.R.color.background_link_share)
                : iconTint.intValue() : 0;
        long textColorDirty = 0x11L & dirtyFlags;
        // read textColor == null ? ?attr/textColorAbout : textColor
        int textColorValue = textColorDirty != 0
                ? textColorNull ? de.weldetia.zennolin.utils.ResourceUtils.getThemeColor(getRoot().getContext(), de.weldetia.zennolin.R.attr.textColorAbout)
                : textColor.intValue() : 0;
        long iconDirty = dirtyFlags & 0x12L;
        String textForIsNullBStringPlaceholder = null;
        if (iconDirty != 0) {
            // read icon == null ? @drawable/ic_business_white_24px : icon
            if (iconNull) {
                icon = AppCompatResources.getDrawable(iconView.getContext(),
                        de.weldetia.zennolin.R.drawable.ic_business_white_24px);
            }
        } else {
            // The local is nulled when the icon is not dirty, but it is then not applied below.
            icon = null;
        }
        long textDirty = dirtyFlags & 0x18L;
        if (textDirty != 0) {
            // read text == null ? @string/placeholder : text
            textForIsNullBStringPlaceholder = textNull ? mboundView2.getResources().getString(de.weldetia.zennolin.R.string.placeholder) : text;
        }

        if (textDirty != 0) {
            TextViewBindingAdapter.setText(mboundView2, textForIsNullBStringPlaceholder);
        }
        if (textColorDirty != 0) {
            mboundView2.setTextColor(textColorValue);
        }
        // setImageTintList needs API 21
        if (iconTintDirty != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            // The single color is wrapped in a ColorStateList so it applies in every view state.
            iconView.setImageTintList(Converters.convertColorToColorStateList(iconTintValue));
        }
        if (iconDirty != 0) {
            ImageViewBindingAdapter.setImageDrawable(iconView, icon);
        }
    }

}
