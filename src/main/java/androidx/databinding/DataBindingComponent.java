package androidx.databinding;

/**
 * The component type the binding classes take. The app has no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
