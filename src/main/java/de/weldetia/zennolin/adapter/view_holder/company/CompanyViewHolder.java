/*
 * Shows one company row: the name, a pluralised active-member count, an unread badge, the logo
 * and, when selected, a tinted check icon. The constructor resolves the success colour and the
 * check drawable once and caches every child view in fields, and bind reuses them each time the
 * holder is recycled. The holder is its own click listener and forwards each tap on the row to the
 * adapter's click callback with the current adapter position.
 */
package de.weldetia.zennolin.adapter.view_holder.company;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.model.ui_models.UICompany;

public class CompanyViewHolder extends BaseViewHolder<UICompany> implements View.OnClickListener {

    private final int successColor;
    private final Drawable checkIcon;
    private MainListAdapter.ViewHolderClicks clickListener;
    private CompanyImageView logo;
    private TextView title;
    private TextView description;
    private BadgeView badge;
    private ImageView icon;

    public CompanyViewHolder(View itemView, MainListAdapter.ViewHolderClicks clickListener) {
        super(itemView);
        Context context = itemView.getContext();
        // The colour and drawable are resolved once per holder, so bind, which runs on every
        // reuse, doesn't look them up again.
        successColor = ContextCompat.getColor(context, R.color.success);
        checkIcon = ContextCompat.getDrawable(context, R.drawable.ic_check);
        this.clickListener = clickListener;
        this.logo = itemView.findViewById(R.id.logo);
        this.title = itemView.findViewById(R.id.title);
        this.description = itemView.findViewById(R.id.description);
        this.badge = itemView.findViewById(R.id.badge);
        this.icon = itemView.findViewById(R.id.icon);
        // Because the holder itself listens, the position is read at tap time through
        // getAdapterPosition rather than fixed when the row is created.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(final UICompany company, boolean isSelected) {
        title.setText(company.getName());
        // Member count (the company's active users, none when the server sent no counts) is
        // narrowed to int for the plural lookup; counts above Integer.MAX_VALUE would wrap.
        int numberOfMembers = company.getUserCount() == null ? 0 : (int) company.getUserCount().getActive();
        // getQuantityString picks the plural form from numberOfMembers and also formats that
        // number into the text; under English rules, 1 takes the singular form, while 0 and 5 take
        // the other form.
        description.setText(itemView.getContext().getResources()
                                   .getQuantityString(R.plurals.users, numberOfMembers, numberOfMembers));
        if (isSelected) {
            icon.setVisibility(View.VISIBLE);
            // SRC_IN replaces the drawable's visible pixels with the success colour and keeps its
            // shape.
            icon.setColorFilter(successColor, PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(checkIcon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text doesn't shift between
            // selected and unselected rows.
            icon.setVisibility(View.INVISIBLE);
        }
        int numberOfNotifications = company.getUnreadMessages();

        // The count is set on every bind, so a recycled row is overwritten with this company's
        // count rather than keeping the previous one.
        badge.setCount(numberOfNotifications);
        logo.setCompany(company);
    }

    @Override
    public void onClick(View view) {
        // A plain tap is reported through the long-click callback with position -1; the item comes
        // from getAdapterPosition().
        if (clickListener != null) {
            clickListener.onItemLongClickAt(view, -1, getAdapterPosition());
        }
    }
}
