/*
 * Holds typed references to the views of the fragment_ui_components_colors layout: ImageView
 * fields named as swatches, GridLayout fields named as grids, and MaterialTextView fields named as
 * labels. It also provides static factories that inflate or bind that layout. Overloads without a
 * component argument forward DataBindingUtil's default component to deprecated counterparts, which
 * call ViewDataBinding and cast the result to this type. The protected constructor takes every
 * view positionally and copies each into its final field, so a subclass has to supply the views in
 * the declared parameter order. Nothing in this class changes a field afterwards, and nothing here
 * fills the grids or sets any text.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentUiComponentsColorsBinding extends ViewDataBinding {

    /**
     * The 40 ImageView fields from here to successSwatch are declared in name order; each is final
     * and set once by the constructor.
     */
    @NonNull
    public final ImageView attentionSwatch;

    /**
     * Black entries run from 100 to 900 in steps of 100, nine fields, matched by nine black labels
     * further down.
     */
    @NonNull
    public final ImageView black100Swatch;

    @NonNull
    public final ImageView black200Swatch;

    @NonNull
    public final ImageView black300Swatch;

    @NonNull
    public final ImageView black400Swatch;

    @NonNull
    public final ImageView black500Swatch;

    @NonNull
    public final ImageView black600Swatch;

    @NonNull
    public final ImageView black700Swatch;

    @NonNull
    public final ImageView black800Swatch;

    @NonNull
    public final ImageView black900Swatch;

    /**
     * dangerSwatch sits between black900Swatch and darkBlueSwatch because the order is by name,
     * not by scale.
     */
    @NonNull
    public final ImageView dangerSwatch;

    @NonNull
    public final ImageView darkBlueSwatch;

    @NonNull
    public final ImageView darkPurpleSwatch;

    @NonNull
    public final ImageView fullBlackSwatch;

    @NonNull
    public final ImageView fullWhiteSwatch;

    /**
     * Grey entries mirror the black ones: nine fields from 100 to 900.
     */
    @NonNull
    public final ImageView grey100Swatch;

    @NonNull
    public final ImageView grey200Swatch;

    @NonNull
    public final ImageView grey300Swatch;

    @NonNull
    public final ImageView grey400Swatch;

    @NonNull
    public final ImageView grey500Swatch;

    @NonNull
    public final ImageView grey600Swatch;

    @NonNull
    public final ImageView grey700Swatch;

    @NonNull
    public final ImageView grey800Swatch;

    @NonNull
    public final ImageView grey900Swatch;

    /**
     * mainGreySwatch comes after the grey 100 to 900 run rather than inside it, again because of
     * the name order.
     */
    @NonNull
    public final ImageView mainGreySwatch;

    @NonNull
    public final ImageView mediumBlueSwatch;

    @NonNull
    public final ImageView mediumPurpleSwatch;

    @NonNull
    public final ImageView pinkSwatch;

    /**
     * Primary entries are ordered as text, not as numbers: 0, 100, 120, 140, 160, 180, 20, 200,
     * 40, 60, 80, so primary20Swatch follows primary180Swatch.
     */
    @NonNull
    public final ImageView primary0Swatch;

    @NonNull
    public final ImageView primary100Swatch;

    @NonNull
    public final ImageView primary120Swatch;

    @NonNull
    public final ImageView primary140Swatch;

    @NonNull
    public final ImageView primary160Swatch;

    @NonNull
    public final ImageView primary180Swatch;

    @NonNull
    public final ImageView primary20Swatch;

    @NonNull
    public final ImageView primary200Swatch;

    @NonNull
    public final ImageView primary40Swatch;

    @NonNull
    public final ImageView primary60Swatch;

    @NonNull
    public final ImageView primary80Swatch;

    /**
     * Closes the ImageView block; the constructor receives it as the 40th view argument.
     */
    @NonNull
    public final ImageView successSwatch;

    /**
     * The five GridLayout fields sit between the swatches and the labels, matching the middle
     * block of constructor parameters.
     */
    @NonNull
    public final GridLayout blackColorsGrid;

    @NonNull
    public final GridLayout greyColorsGrid;

    /**
     * primaryColorsGrid and primaryShadesGrid are separate references; this class only stores them
     * and adds no children.
     */
    @NonNull
    public final GridLayout primaryColorsGrid;

    @NonNull
    public final GridLayout primaryShadesGrid;

    @NonNull
    public final GridLayout secondaryColorsGrid;

    /**
     * The 45 MaterialTextView fields use the same name ordering. Besides one label per swatch,
     * they include five section labels: blackColorsLabel, greyColorsLabel, primaryColorsLabel,
     * primaryShadesLabel and secondaryColorsLabel, which interleave with the others by name.
     */
    @NonNull
    public final MaterialTextView attentionLabel;

    @NonNull
    public final MaterialTextView black100Label;

    @NonNull
    public final MaterialTextView black200Label;

    @NonNull
    public final MaterialTextView black300Label;

    @NonNull
    public final MaterialTextView black400Label;

    @NonNull
    public final MaterialTextView black500Label;

    @NonNull
    public final MaterialTextView black600Label;

    @NonNull
    public final MaterialTextView black700Label;

    @NonNull
    public final MaterialTextView black800Label;

    @NonNull
    public final MaterialTextView black900Label;

    /**
     * blackColorsLabel lands right after black900Label because of the name ordering.
     */
    @NonNull
    public final MaterialTextView blackColorsLabel;

    @NonNull
    public final MaterialTextView dangerLabel;

    @NonNull
    public final MaterialTextView darkBlueLabel;

    @NonNull
    public final MaterialTextView darkPurpleLabel;

    @NonNull
    public final MaterialTextView fullBlackLabel;

    @NonNull
    public final MaterialTextView fullWhiteLabel;

    @NonNull
    public final MaterialTextView grey100Label;

    @NonNull
    public final MaterialTextView grey200Label;

    @NonNull
    public final MaterialTextView grey300Label;

    @NonNull
    public final MaterialTextView grey400Label;

    @NonNull
    public final MaterialTextView grey500Label;

    @NonNull
    public final MaterialTextView grey600Label;

    @NonNull
    public final MaterialTextView grey700Label;

    @NonNull
    public final MaterialTextView grey800Label;

    @NonNull
    public final MaterialTextView grey900Label;

    /**
     * greyColorsLabel follows grey900Label and precedes mainGreyLabel for the same reason.
     */
    @NonNull
    public final MaterialTextView greyColorsLabel;

    @NonNull
    public final MaterialTextView mainGreyLabel;

    @NonNull
    public final MaterialTextView mediumBlueLabel;

    @NonNull
    public final MaterialTextView mediumPurpleLabel;

    @NonNull
    public final MaterialTextView pinkLabel;

    /**
     * Same text ordering as the primary swatches: primary20Label comes after primary180Label.
     */
    @NonNull
    public final MaterialTextView primary0Label;

    @NonNull
    public final MaterialTextView primary100Label;

    @NonNull
    public final MaterialTextView primary120Label;

    @NonNull
    public final MaterialTextView primary140Label;

    @NonNull
    public final MaterialTextView primary160Label;

    @NonNull
    public final MaterialTextView primary180Label;

    @NonNull
    public final MaterialTextView primary20Label;

    @NonNull
    public final MaterialTextView primary200Label;

    @NonNull
    public final MaterialTextView primary40Label;

    @NonNull
    public final MaterialTextView primary60Label;

    @NonNull
    public final MaterialTextView primary80Label;

    /**
     * primaryColorsLabel, primaryShadesLabel and secondaryColorsLabel follow primary80Label and
     * precede successLabel by name.
     */
    @NonNull
    public final MaterialTextView primaryColorsLabel;

    @NonNull
    public final MaterialTextView primaryShadesLabel;

    @NonNull
    public final MaterialTextView secondaryColorsLabel;

    @NonNull
    public final MaterialTextView successLabel;

    /**
     * Views arrive in three blocks after the three base arguments: 40 ImageViews, then 5
     * GridLayouts, then 45 MaterialTextViews, 90 in all. Position fixes the field, so the 29th
     * view argument, colPrimary0, becomes primary0Swatch. Neighbouring parameters share a type, so
     * a swap still compiles but misplaces views.
     */
    protected FragmentUiComponentsColorsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView colAttention,
            ImageView colBlack100, ImageView colBlack200,
            ImageView colBlack300, ImageView colBlack400,
            ImageView colBlack500, ImageView colBlack600,
            ImageView colBlack700, ImageView colBlack800,
            ImageView colBlack900, ImageView colDanger,
            ImageView colDarkBlue, ImageView colDarkPurple,
            ImageView colFullBlack, ImageView colFullWhite,
            ImageView colGrey100, ImageView colGrey200,
            ImageView colGrey300, ImageView colGrey400,
            ImageView colGrey500, ImageView colGrey600,
            ImageView colGrey700, ImageView colGrey800,
            ImageView colGrey900, ImageView colMainGrey,
            ImageView colMediumBlue, ImageView colMediumPurple,
            ImageView colPink, ImageView colPrimary0,
            ImageView colPrimary100, ImageView colPrimary120,
            ImageView colPrimary140, ImageView colPrimary160,
            ImageView colPrimary180, ImageView colPrimary20,
            ImageView colPrimary200, ImageView colPrimary40,
            ImageView colPrimary60, ImageView colPrimary80,
            ImageView colSuccess, GridLayout gridBlackColors,
            GridLayout gridGreyColors, GridLayout gridPrimaryColors,
            GridLayout gridPrimaryShades,
            GridLayout gridSecondaryColors, MaterialTextView labelAttention,
            MaterialTextView labelBlack100, MaterialTextView labelBlack200,
            MaterialTextView labelBlack300, MaterialTextView labelBlack400,
            MaterialTextView labelBlack500, MaterialTextView labelBlack600,
            MaterialTextView labelBlack700, MaterialTextView labelBlack800,
            MaterialTextView labelBlack900, MaterialTextView labelBlackColors,
            MaterialTextView labelDanger, MaterialTextView labelDarkBlue,
            MaterialTextView labelDarkPurple, MaterialTextView labelFullBlack,
            MaterialTextView labelFullWhite, MaterialTextView labelGrey100,
            MaterialTextView labelGrey200, MaterialTextView labelGrey300,
            MaterialTextView labelGrey400, MaterialTextView labelGrey500,
            MaterialTextView labelGrey600, MaterialTextView labelGrey700,
            MaterialTextView labelGrey800, MaterialTextView labelGrey900,
            MaterialTextView labelGreyColors, MaterialTextView labelMainGrey,
            MaterialTextView labelMediumBlue, MaterialTextView labelMediumPurple,
            MaterialTextView labelPink, MaterialTextView labelPrimary0,
            MaterialTextView labelPrimary100, MaterialTextView labelPrimary120,
            MaterialTextView labelPrimary140, MaterialTextView labelPrimary160,
            MaterialTextView labelPrimary180, MaterialTextView labelPrimary20,
            MaterialTextView labelPrimary200, MaterialTextView labelPrimary40,
            MaterialTextView labelPrimary60, MaterialTextView labelPrimary80,
            MaterialTextView labelPrimaryColors, MaterialTextView labelPrimaryShades,
            MaterialTextView labelSecondaryColors, MaterialTextView labelSuccess) {
        // Java requires the base constructor to run first; it takes the component, the root view
        // and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters prefixed col feed the fields suffixed Swatch one to one, in the same order;
        // for example, colAttention is stored in attentionSwatch.
        this.attentionSwatch = colAttention;
        this.black100Swatch = colBlack100;
        this.black200Swatch = colBlack200;
        this.black300Swatch = colBlack300;
        this.black400Swatch = colBlack400;
        this.black500Swatch = colBlack500;
        this.black600Swatch = colBlack600;
        this.black700Swatch = colBlack700;
        this.black800Swatch = colBlack800;
        this.black900Swatch = colBlack900;
        this.dangerSwatch = colDanger;
        this.darkBlueSwatch = colDarkBlue;
        this.darkPurpleSwatch = colDarkPurple;
        this.fullBlackSwatch = colFullBlack;
        this.fullWhiteSwatch = colFullWhite;
        this.grey100Swatch = colGrey100;
        this.grey200Swatch = colGrey200;
        this.grey300Swatch = colGrey300;
        this.grey400Swatch = colGrey400;
        this.grey500Swatch = colGrey500;
        this.grey600Swatch = colGrey600;
        this.grey700Swatch = colGrey700;
        this.grey800Swatch = colGrey800;
        this.grey900Swatch = colGrey900;
        this.mainGreySwatch = colMainGrey;
        this.mediumBlueSwatch = colMediumBlue;
        this.mediumPurpleSwatch = colMediumPurple;
        this.pinkSwatch = colPink;
        // Numbered primary swatches are copied in the same text order as declared, so colPrimary20
        // is stored after colPrimary180.
        this.primary0Swatch = colPrimary0;
        this.primary100Swatch = colPrimary100;
        this.primary120Swatch = colPrimary120;
        this.primary140Swatch = colPrimary140;
        this.primary160Swatch = colPrimary160;
        this.primary180Swatch = colPrimary180;
        this.primary20Swatch = colPrimary20;
        this.primary200Swatch = colPrimary200;
        this.primary40Swatch = colPrimary40;
        this.primary60Swatch = colPrimary60;
        this.primary80Swatch = colPrimary80;
        this.successSwatch = colSuccess;
        // Grid parameters prefixed grid map to fields suffixed Grid, in the same order.
        this.blackColorsGrid = gridBlackColors;
        this.greyColorsGrid = gridGreyColors;
        this.primaryColorsGrid = gridPrimaryColors;
        this.primaryShadesGrid = gridPrimaryShades;
        this.secondaryColorsGrid = gridSecondaryColors;
        // Label parameters map from labelX to xLabel, for example labelAttention to
        // attentionLabel, continuing in order up to successLabel.
        this.attentionLabel = labelAttention;
        this.black100Label = labelBlack100;
        this.black200Label = labelBlack200;
        this.black300Label = labelBlack300;
        this.black400Label = labelBlack400;
        this.black500Label = labelBlack500;
        this.black600Label = labelBlack600;
        this.black700Label = labelBlack700;
        this.black800Label = labelBlack800;
        this.black900Label = labelBlack900;
        // The first section label, placed among the per-swatch labels by name.
        this.blackColorsLabel = labelBlackColors;
        this.dangerLabel = labelDanger;
        this.darkBlueLabel = labelDarkBlue;
        this.darkPurpleLabel = labelDarkPurple;
        this.fullBlackLabel = labelFullBlack;
        this.fullWhiteLabel = labelFullWhite;
        this.grey100Label = labelGrey100;
        this.grey200Label = labelGrey200;
        this.grey300Label = labelGrey300;
        this.grey400Label = labelGrey400;
        this.grey500Label = labelGrey500;
        this.grey600Label = labelGrey600;
        this.grey700Label = labelGrey700;
        this.grey800Label = labelGrey800;
        this.grey900Label = labelGrey900;
        this.greyColorsLabel = labelGreyColors;
        this.mainGreyLabel = labelMainGrey;
        this.mediumBlueLabel = labelMediumBlue;
        this.mediumPurpleLabel = labelMediumPurple;
        this.pinkLabel = labelPink;
        this.primary0Label = labelPrimary0;
        this.primary100Label = labelPrimary100;
        this.primary120Label = labelPrimary120;
        this.primary140Label = labelPrimary140;
        this.primary160Label = labelPrimary160;
        this.primary180Label = labelPrimary180;
        this.primary20Label = labelPrimary20;
        this.primary200Label = labelPrimary200;
        this.primary40Label = labelPrimary40;
        this.primary60Label = labelPrimary60;
        this.primary80Label = labelPrimary80;
        this.primaryColorsLabel = labelPrimaryColors;
        this.primaryShadesLabel = labelPrimaryShades;
        this.secondaryColorsLabel = labelSecondaryColors;
        // The last assignment; from here on every final field holds the argument at its position.
        this.successLabel = labelSuccess;
    }

    @NonNull
    public static FragmentUiComponentsColorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUiComponentsColorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the layout parameters on the XML
        // root are not resolved against any parent. The result is cast, throwing
        // ClassCastException if the layout produced another binding class.
        return (FragmentUiComponentsColorsBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_ui_components_colors, null, false, component);
    }

    @NonNull
    public static FragmentUiComponentsColorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component from
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the component may be null and is passed through unchanged.
     */
    @Deprecated
    @NonNull
    public static FragmentUiComponentsColorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot reach the inflater as given; with a null root the tree comes back
        // unattached whatever attachToRoot says.
        return (FragmentUiComponentsColorsBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_ui_components_colors, root, attachToRoot, component);
    }

    public static FragmentUiComponentsColorsBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component from DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUiComponentsColorsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds the given view against this layout id; the cast throws ClassCastException if the
        // returned binding is of another class.
        return (FragmentUiComponentsColorsBinding)ViewDataBinding.bind(component, view,
                de.weldetia.zennolin.R.layout.fragment_ui_components_colors);
    }
}
