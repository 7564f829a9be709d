package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.media_handling.images.GlideExtensionKt;
import de.zennolin.messenger.utils.ImageViewUtil;

import java.util.Objects;

@BindingMethods({
        @BindingMethod(type = UserProfileImageView.class,
                attribute = "upiv_show_online_status",
                method = "setShowOnlineStatus"),
        @BindingMethod(type = UserProfileImageView.class,
                attribute = "profileImageUser",
                method = "setUserForProfileImage"),
})
public class UserProfileImageView extends SquareImageView
{
    // Shows a user's profile image with a placeholder, skipping reloads of the same user and
    // image.
    private static final boolean defaultShowOnlineStatus = false;
    private static final boolean defaultForceDownload = false;

    @DrawableRes
    public static final int defaultPlaceholderRes = R.drawable.ic_person;

    public interface OnImageUpdatedListener
    {
        void onImageUpdated();
    }

    /**
     * Used to recognize needed update
     */
    long boundElementId = -1;

    /**
     * Whether the online status of the user should be shown.
     */
    boolean showOnlineStatus = defaultShowOnlineStatus;

    /**
     * Whether the image download should be forced.
     */
    boolean forceImageDownload = defaultForceDownload;

    /**
     * Placeholder drawable used while loading images and when no user is set
     */
    Drawable placeholderDrawable = null;


    @Nullable
    private RequestManager requestManager = null;


    private OnImageUpdatedListener imageUpdatedListener;


    static OnImageUpdatedListener getUpdateListener(UserProfileImageView receiver)
    {
        return receiver.imageUpdatedListener;
    }

    @NonNull
    private RequestManager getGlideRequests()
    {
        if (requestManager == null)
        {
            requestManager = Glide.with(this);
        }
        return requestManager;
    }

    public UserProfileImageView(Context context)
    {
        super(context);
        this.setPlaceholderImageRes(defaultPlaceholderRes);
    }

    private String boundUserId = null;

    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.UserProfileImageView, defStyle, 0);

        this.showOnlineStatus = styledAttrs.getBoolean(R.styleable.UserProfileImageView_userProfileImageView_showOnlineStatus, defaultShowOnlineStatus);
        this.forceImageDownload = styledAttrs.getBoolean(R.styleable.UserProfileImageView_userProfileImageView_forceImageDownload, defaultForceDownload);
        int placeholderImageRes = styledAttrs.getResourceId(R.styleable.UserProfileImageView_userProfileImageView_placeholderImageRes, defaultPlaceholderRes);

        if (placeholderImageRes != -1)
        {
            setPlaceholderImageRes(placeholderImageRes);
        }

        styledAttrs.recycle();
    }

    // Records elementId before the load finishes. onResourceReady returns true, so this listener
    // sets the drawable itself and then calls the update listener; a failure returns false, so
    // Glide shows its error or placeholder handling.
    private RequestBuilder<Drawable> applyImageRequest(RequestBuilder<Drawable> builder, final long elementId)
    {
        boundElementId = elementId;

        builder = builder.listener(new RequestListener<Drawable>()
        {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                setImageDrawable(resource);

                if (getUpdateListener(UserProfileImageView.this) != null)
                {
                    getUpdateListener(UserProfileImageView.this).onImageUpdated();
                }

                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                if (e != null)
                    LogUtils.warningTagWithThrowable(UserProfileImageView.class.getSimpleName(), "failed to load drawable: ", e);
                else
                    LogUtils.errorTag(UserProfileImageView.class.getSimpleName(), "Failed to load drawable and got no exception");

                return false;
            }
        });


        // Profile images are never written to the disk cache.
        GlideExtensionKt.disableDiskCache(builder);
        GlideExtensionKt.applyDrawable(builder, placeholderDrawable);

        if (forceImageDownload)
        {
            return GlideExtensionKt.setForceDownloadBoolean(builder, true);
        } else
        {
            return builder;
        }
    }

    // Only UserLite is loaded; any other BaseUserLite, or null, shows the placeholder. This path
    // does not update boundUserId.
    public void loadUserLiteImage(@Nullable BaseUserLite user, final long elementId)
    {
        getGlideRequests().clear(this);
        if ((user instanceof UserLite))
        {
            applyImageRequest(ImageViewUtil.loadBaseUserImage(getGlideRequests(), user, getContext()), elementId)
                    .into(this);
        } else
        {
            setImageDrawable(placeholderDrawable);
        }
    }

    public void loadSeenImage(@Nullable Seen seen, final long elementId)
    {
        getGlideRequests().clear(this);
        if (seen != null)
        {
            applyImageRequest(ImageViewUtil.loadSeenImage(getGlideRequests(), seen, getContext()), elementId)
                    .into(this);
        } else
        {
            setImageDrawable(placeholderDrawable);
        }
    }

    // Two cases skip the reload: the same element with the same image string, or null bound again
    // with no id (-1). In every other case the request is cleared and started again.
    public void loadUserImage(@Nullable IUser user, final long elementId)
    {
        // Avoid reloading the image if it is already bound to the same user and image
        if (
                // rebound
                (boundElementId == elementId && user != null && Objects.equals(boundUserId, user.getImage()))
                        // bound  null to null
                        || boundUserId == null && user == null && elementId == -1
        )
        {
            return;
        }

        getGlideRequests().clear(this);
        if (user != null)
        {
            applyImageRequest(ImageViewUtil.loadProfileImage(getGlideRequests(), user, getContext()), elementId)
                    .into(this);

            boundUserId = user.getImage();
        } else
        {
            // Reset so that the next non-null user always loads.
            setImageDrawable(placeholderDrawable);
            boundUserId = null;
            boundElementId = -1;
        }
    }




    public void setForceImageDownload(boolean forceImageDownload)
    {
        this.forceImageDownload = forceImageDownload;
    }

    public void setPlaceholderImageRes(@DrawableRes int placeholderImageRes)
    {
        setPlaceholderImageRes(AppCompatResources.getDrawable(getContext(), placeholderImageRes));
    }

    public void setOnImageUpdatedListener(OnImageUpdatedListener listener)
    {
        this.imageUpdatedListener = listener;
    }

    public UserProfileImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    // Tints the drawable it is given without mutate(), so a shared drawable is tinted for every
    // user of it. Unlike the other view, this does not reload the image.
    public void setPlaceholderImageRes(Drawable placeholder)
    {
        this.placeholderDrawable = placeholder;
        this.placeholderDrawable.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));
    }

    /**
     * Sets the user for the profile image and also fetches the correct profile image
     */
    public void setUserForProfileImage(@Nullable IUser user)
    {
        loadUserImage(user, user != null ? user.getId() : -1);
    }

    public UserProfileImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * Sets the user for the profile image and also fetches the correct profile image
     */
    public void setUserForProfileImage(@Nullable BaseUserLite user)
    {
        loadUserLiteImage(user, user != null ? user.getId() : -1);
    }

    /**
     * Used to set the value if online status should be displayed
     */
    public void setShowOnlineStatus(boolean showOnlineStatus)
    {
        this.showOnlineStatus = showOnlineStatus;
    }
}
