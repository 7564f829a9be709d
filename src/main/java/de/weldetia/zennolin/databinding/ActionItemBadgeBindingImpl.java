/*
 * Observes one badge model, records what changed as bits in mDirtyFlags, and on rebind pushes the
 * model's count into the counter badge. setBadgeModel and the model's property callbacks OR bits
 * into the mask under the instance lock and request a rebind. executeBindings later takes and
 * clears the mask in one locked step, reads getCount when any bit is set and calls setCount. The
 * constructor calls invalidateAll so the first pass runs before any setter is called.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.filter.interfaces.fragment.GenericFiltering;

public class ActionItemBadgeBindingImpl extends ActionItemBadgeBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Only the icon is looked up by id, and it lands at index 2 of the bindings array to match
		// the constructor's cast; the badge at index 1 is not id-mapped and has its tag cleared in
		// the constructor instead.
		sViewsWithIds.put(R.id.ivIcon, 2);
	}

	// dirty flags: 0x1 model replaced, 0x2 count changed, 0x4 invalidate all
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public ActionItemBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent,
									  @NonNull View root) {
		// Array size 3 covers the root at index 0, the badge at index 1 and the icon at index 2.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
				sIncludes, sViewsWithIds));
	}

	private ActionItemBadgeBindingImpl(DataBindingComponent bindingComponent,
									   View root, Object[] bindings) {
		super(bindingComponent, root, 1
				, (ImageView) bindings[2]
				, (BadgeView) bindings[1]

		);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		// These views' layout tags were only needed to locate them in mapBindings, so they are
		// reset to null here.
		this.mboundView0.setTag(null);
		this.filterCounterBadge.setTag(null);
		setRootTag(root);
		// Schedules the first executeBindings, so the badge shows the model's count, or 0 without
		// a model, from the start.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x4L;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeBadgeModel((GenericFiltering.BadgeModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangeBadgeModel(
			GenericFiltering.BadgeModel ViewModel, int fieldId) {
		// fieldId 0 means the whole model reported a change and is handled like a replacement,
		// while 171 sets the count bit. Any other id returns false, which tells the base class not
		// to request a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		} else if (fieldId == 171) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setBadgeModel(@Nullable GenericFiltering.BadgeModel BadgeModel) {
		// Registering first moves the observer from the previous model to the new one, so later
		// changes on a dropped model no longer mark this binding dirty.
		updateRegistration(0, BadgeModel);
		this.badgeModel = BadgeModel;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		// This default is what reaches setCount when the model is null, so clearing the model
		// shows 0.
		int count = 0;
		GenericFiltering.BadgeModel badgeModel = this.badgeModel;

		// Mask 0x7 covers all three bits, so a replacement, a count change or a full invalidate
		// each rereads the count.
		if ((dirtyFlags & 0x7L) != 0) {

			if (badgeModel != null) {
				// read badgeModel.count
				count = badgeModel.getCount();
			}
		}
		if ((dirtyFlags & 0x7L) != 0) {

			this.filterCounterBadge.setCount(count);
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only variable id 16 is accepted; returning false tells the caller that the variable does
		// not belong to this layout.
		if (16 == variableId) {
			setBadgeModel((GenericFiltering.BadgeModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
