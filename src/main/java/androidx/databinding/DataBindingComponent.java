package androidx.databinding;

/**
 * The interface that the data-binding compiler generates for an app: one getter per class of
 * instance binding adapters. The app's adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
