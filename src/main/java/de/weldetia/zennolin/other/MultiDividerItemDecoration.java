package de.weldetia.zennolin.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Eine weiterentwicklung für die {@link DividerItemDecoration} welche nun auch Multi Listen Kompatiebl ist
 */
public class MultiDividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * Dieses Interface bietet eine grundlegende API für MD Solch einen Decorator bereitzustellen.
     */
    public interface MultiDividerInterface {

        /**
         * Eine initialisierungs methode um Notwendige(n) Ressourcen / Drawables vor den nächsten Methoden aufrufen initial laden zu können
         *
         * @param context ein Context um benötgite Ressourcen / Drawables initial zu laden.
         */
        void initialize(@NonNull Context context);

        /**
         * Diese Methode soll den Drawable als Trenner liefern, welcher später gemalt wird.
         *
         * @param currentItemType ein Typ des aktuellen Items, zum bestimmen eines Dividers
         * @param nextItemType    ein Typ des nächsten Items (-1 beim letzten Item), zum bestimmen eines Dividers
         * @return der Divider oder null, falls kein Divider gezeichnet werden soll
         */
        @Nullable
        Drawable getDivider(int currentItemType, int nextItemType);
    }


    /**
     * Reused across draw passes so that no Rect is allocated per child.
     */
    private final Rect decorationBounds = new Rect();
    private Drawable defaultDivider = null;

    private MultiDividerInterface dividerProvider;

    /**
     * Der Primäre Konstruktor. Initialisiert den DividerProvider.
     *
     * @param context         ein beliebiger Context, mit dem der DividerProvider seine Drawables laden kann
     * @param dividerProvider Der DividerProvider welcher nun die Drawables für die View zeichnet
     */
    public MultiDividerItemDecoration(@NonNull Context context, @NonNull MultiDividerInterface dividerProvider) {
        super(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        this.dividerProvider = dividerProvider;
        // The provider is initialised once here, before any getDivider call.
        dividerProvider.initialize(context);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean isLastItem = position == adapter.getItemCount() - 1;
        int currentItemType = 0;
        // A negative position falls back to item type 0.
        if (position > -1) {
            currentItemType = adapter.getItemViewType(position);
        }
        // -1 as the next type marks the last item, as the provider contract states.
        int nextItemType = isLastItem ? -1 : adapter.getItemViewType(position + 1);
        Drawable divider = this.dividerProvider.getDivider(currentItemType, nextItemType);
        // A null divider reserves no space. Drawing also skips null dividers, so offsets and
        // drawing stay consistent.
        if (divider != null) {
            setDrawable(divider);
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            outRect.setEmpty();
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null) {
            return;
        }

        drawDividers(c, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        // When the list clips to its padding, dividers span only the padded width and are clipped
        // to the padded area.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        // Restoring before the early return keeps the canvas save/restore calls balanced.
        if (adapter == null) {
            canvas.restore();
            return;
        }
        int childCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {

            final View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);
            // Children with a negative position get no divider.
            if (position < 0) {
                continue;
            }
            boolean isLastItem = (position == childCount - 1);
            int itemViewType = adapter.getItemViewType(position);
            int nextItemViewType = isLastItem ? -1 : adapter.getItemViewType(position + 1);

            Drawable divider = this.dividerProvider.getDivider(itemViewType, nextItemViewType);

            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(child, decorationBounds);

                // The divider sits at the bottom of the child's decorated bounds, shifted by its
                // translation so it follows item animations. For example, bottom 300, translationY
                // 12.4 and intrinsic height 2 draw it from 310 to 312.
                final int bottom = decorationBounds.bottom
                        + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        canvas.restore();
    }
}
