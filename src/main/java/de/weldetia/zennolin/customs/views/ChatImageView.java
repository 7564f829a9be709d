/*
 * A square image view that shows a chat's picture through Glide, with a tinted placeholder chosen
 * by chat type while the image loads. Placeholders, padding and the force-download flag come from
 * XML attributes or defaults. setImageChat, or data binding through setImageChatBinding, records
 * the chat id, clears the old request and starts a new load. The loader can later hand back a new
 * request builder, which is applied on the main thread only if the view is still bound to the same
 * chat id. resetImage and a null binding return the view to an unbound state.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.coroutines.CoroutinesExtensionsKt;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room;
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.interfaces.ChatImageModel;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChannelType;
import de.zennolin.messenger.media_handling.images.GlideExtensionKt;
import de.zennolin.messenger.utils.ImageViewUtil;

import kotlin.Unit;

@BindingMethods({
    @BindingMethod(attribute = "imageChatBinding", method = "setImageChatBinding", type = ChatImageView.class)
})
public class ChatImageView extends SquareImageView {

    private static final boolean ENABLED = false;

    // Created on first use by getGlideRequests and reused for every later load and clear.
    @Nullable
    private RequestManager glideRequests = null;

    // Id of the bound chat, or -1 when none is bound. It is compared with the id captured at load
    // time, so late reloads are dropped.
    long chatId = -1;
    boolean forceImageDownload = false;

    // Placeholder drawables for each kind of chat. setImageChat and resetImage tint the chosen one
    // in place, so the tint stays on the stored drawable.
    Drawable placeholderImage = null;
    Drawable channelPlaceholderImage = null;
    Drawable contactGroupPlaceholderImage = null;
    Drawable groupConversationPlaceholderImage = null;
    Drawable broadcastPlaceholderImage = null;

    @DrawableRes
    private static final int DEFAULT_PLACEHOLDER = R.drawable.ic_chat;
    @DrawableRes
    private static final int DEFAULT_CHANNEL_PLACEHOLDER = R.drawable.ic_hash;
    @DrawableRes
    private static final int DEFAULT_CONTACT_GROUP_PLACEHOLDER = R.drawable.ic_mail_alternate;
    @DrawableRes
    private static final int DEFAULT_GROUP_PLACEHOLDER = R.drawable.ic_group;
    @DrawableRes
    private static final int DEFAULT_BROADCAST_PLACEHOLDER = R.drawable.ic_broadcast;

    private int imagePadding = -1;

    public ChatImageView(final Context context) {
        super(context);
        // Each placeholder is set to its default icon when this constructor is used.
        setPlaceholderImageRes(DEFAULT_PLACEHOLDER);
        setChannelPlaceholderImageRes(DEFAULT_CHANNEL_PLACEHOLDER);
        setContactGroupPlaceholderImageRes(DEFAULT_CONTACT_GROUP_PLACEHOLDER);
        setGroupConversationPlaceholderImageRes(DEFAULT_GROUP_PLACEHOLDER);
        setBroadcastPlaceholderImageRes(DEFAULT_BROADCAST_PLACEHOLDER);
    }

    public ChatImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public ChatImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        // The typed array is recycled in finally, so it is given back even if reading an attribute
        // throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, defStyle, 0);
        try {

            forceImageDownload = a.getBoolean(R.styleable.ChatImageView_chatImageView_forceImageDownload, false);

            // When the attribute is absent, getResourceId returns the matching default icon.
            int placeholderImage = a.getResourceId(R.styleable.ChatImageView_chatImageView_placeholderImage, DEFAULT_PLACEHOLDER);
            if (placeholderImage != -1) {
                setPlaceholderImageRes(placeholderImage);
            }

            int channelPlaceholderImage = a.getResourceId(R.styleable.ChatImageView_chatImageView_channelPlaceholderImage, DEFAULT_CHANNEL_PLACEHOLDER);
            if (placeholderImage != -1) {
                setChannelPlaceholderImageRes(channelPlaceholderImage);
            }

            int contactGroupPlaceholderImage = a.getResourceId(R.styleable.ChatImageView_chatImageView_contactGroupPlaceholderImage, DEFAULT_CONTACT_GROUP_PLACEHOLDER);
            if (placeholderImage != -1) {
                setContactGroupPlaceholderImageRes(contactGroupPlaceholderImage);
            }

            int groupConversationPlaceholderImage = a.getResourceId(R.styleable.ChatImageView_chatImageView_groupConversationPlaceholderImage, DEFAULT_GROUP_PLACEHOLDER);
            if (placeholderImage != -1) {
                setGroupConversationPlaceholderImageRes(groupConversationPlaceholderImage);
            }

            int broadcastPlaceholderImage = a.getResourceId(R.styleable.ChatImageView_chatImageView_broadcastPlaceholderImage, DEFAULT_BROADCAST_PLACEHOLDER);
            if (placeholderImage != -1) {
                setBroadcastPlaceholderImageRes(broadcastPlaceholderImage);
            }
            // Inset around the placeholder in pixels, 4dp when the attribute is not set.
            imagePadding = a.getDimensionPixelSize(R.styleable.ChatImageView_chatImageView_imagePadding, BaseExtensionsKt.dpToPxInt(4));

        } finally {
            a.recycle();
        }
    }

    // Disk caching is turned off for every chat image request. The placeholder is wrapped in an
    // InsetDrawable so it sits imagePadding pixels inside the view's bounds.
    private void loadImage(@NonNull final RequestBuilder<Drawable> glideRequest, @NonNull final Drawable placeholder) {

        RequestBuilder<Drawable> builtRequest = GlideExtensionKt.applyDrawable(GlideExtensionKt.disableDiskCache(glideRequest),
            new InsetDrawable(placeholder, imagePadding));

        // When the flag is set, the request is marked to force the image download.
        if (forceImageDownload) {
            builtRequest = GlideExtensionKt.setForceDownloadBoolean(builtRequest, true);
        }

        builtRequest.into(this);

    }

    @NonNull
    private RequestManager getGlideRequests() {
        // Glide.with(this) ties the requests to this view, and the manager is cached after the
        // first call.
        if (glideRequests == null) {
            glideRequests = Glide.with(this);
        }
        return glideRequests;
    }

    public void resetImage() {
        // Setting the id to -1 first makes any pending reload callback see a mismatch and do
        // nothing.
        chatId = -1;
        getGlideRequests().clear(this);

        // After a reset, the tinted channel placeholder is shown as the neutral image.
        channelPlaceholderImage.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));
        GlideExtensionKt.applyDrawable(getGlideRequests().load((Drawable) null), new InsetDrawable(channelPlaceholderImage, imagePadding)).into(this);
    }

    public void setBroadcastPlaceholderImageRes(@DrawableRes int broadcastPlaceholderImageRes) {
        this.broadcastPlaceholderImage = AppCompatResources.getDrawable(getContext(), broadcastPlaceholderImageRes);
    }

    public void setChannelPlaceholderImageRes(@DrawableRes int channelPlaceholderImageRes) {
        this.channelPlaceholderImage = AppCompatResources.getDrawable(getContext(), channelPlaceholderImageRes);
    }

    public void setContactGroupPlaceholderImageRes(@DrawableRes int contactGroupPlaceholderImageRes) {
        this.contactGroupPlaceholderImage = AppCompatResources.getDrawable(getContext(), contactGroupPlaceholderImageRes);
    }

    public void setForceImageDownload(boolean forceImageDownload) {
        this.forceImageDownload = forceImageDownload;
    }

    public void setGroupConversationPlaceholderImageRes(@DrawableRes int groupConversationPlaceholderImageRes) {
        this.groupConversationPlaceholderImage = AppCompatResources.getDrawable(getContext(), groupConversationPlaceholderImageRes);
    }

    @MainThread
    public void setImageChatBinding(@Nullable final ChatImageModel chat) {
        if (chat != null) {
            setImageChat(chat);
        } else {
            // A null chat clears the pending request and leaves the view empty, with no
            // placeholder.
            getGlideRequests().clear(this);
            setImageDrawable(null);
            chatId = -1;
        }
    }

    @MainThread
    public void setImageChat(@NonNull final ChatImageModel chat) {
        // The new id is stored before the old request is cleared, so callbacks still running for
        // the previous chat are ignored.
        chatId = chat.getLongId();
        getGlideRequests().clear(this);

        // One-to-one conversations and any chat type not listed in the switch keep the default
        // chat placeholder.
        Drawable placeholder = placeholderImage;

        switch (chat.getChatType()) {
            case CONVERSATION: {
                if (chat.isGroupChat()) {
                    placeholder = groupConversationPlaceholderImage;
                }

            }
            break;
            case BROADCAST: {
                placeholder = broadcastPlaceholderImage;
            }
            break;
            case CHANNEL: {
                // The channel type is read only from these three classes; any other channel model,
                // or a null type, falls back to the plain channel placeholder.
                ChannelType channelType = null;
                if (chat instanceof Channel) {
                    channelType = ((Channel) chat).getType();
                } else if (chat instanceof Channel_Room) {
                    channelType = ((Channel_Room) chat).getChannelType();
                } else if (chat instanceof FileShare_Room) {
                    channelType = ((FileShare_Room) chat).getChannelType();
                }
                if (channelType != null && channelType == ChannelType.CONTACT_GROUP) {
                    placeholder = contactGroupPlaceholderImage;
                } else {
                    placeholder = channelPlaceholderImage;
                }
            }
            break;

        }

        // The chosen placeholder drawable itself is tinted with the theme's row image tint before
        // it is handed to the request.
        placeholder.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));

        final Drawable finalPlaceholder = placeholder;
        // Captured so the callback can tell whether the view was rebound. If the view is bound to
        // chat 5 and then rebound to chat 9 before the callback runs, the callback sees 9 instead
        // of 5 and returns.
        final long boundChatId = chatId;
        // reload on the main thread whenever the image request is updated
        loadImage(ImageViewUtil.loadChatImageWithCallback(getGlideRequests(), chat, getContext(), builder -> {
            CoroutinesExtensionsKt.launchMainShortcut((scope, continuation) -> {
                if (chatId != boundChatId) {
                    return Unit.INSTANCE;
                }
                // The running request is cleared before the updated builder is loaded into the
                // view with the same placeholder.
                getGlideRequests().clear(this);
                loadImage(builder, finalPlaceholder);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }), placeholder);
    }

    public void setPlaceholderImageRes(@DrawableRes int placeholderImageRes) {
        this.placeholderImage = AppCompatResources.getDrawable(getContext(), placeholderImageRes);
    }

    // This overload stores the given drawable as it is, unlike the resource variant, which loads
    // it through AppCompatResources.
    public void setPlaceholderImageRes(Drawable placeholder) {
        this.placeholderImage = placeholder;
    }
}
