package app.core.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base of the app's view holders. It binds the holder's ButterKnife fields: the generated
 * {@code <Holder>_ViewBinding(holder, itemView)} runs when the holder class has one (the lookup
 * ButterKnife.bind(this, itemView) does; that entry point's artifact is not available here).
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Binding runs inside this constructor, before any subclass field initializer runs, so a bound
     * field that has an initializer is overwritten after binding.
     */
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        // Walks from the runtime class up to, but not including, this class. Only the nearest
        // class that has a binding is used.
        for (Class<?> cls = getClass(); cls != null && cls != BaseViewHolder.class; cls = cls.getSuperclass()) {
            Constructor<?> constructor;
            try {
                constructor = cls.getClassLoader().loadClass(cls.getName() + "_ViewBinding")
                        .getConstructor(cls, View.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // This class has no binding class, or none taking (this class, View), so the
                // superclass is tried next.
                continue;
            }
            try {
                constructor.newInstance(this, itemView);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the binding itself, such as a missing view, reach the
                // caller unwrapped.
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("Unable to bind views for " + cls.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind views for " + cls.getName(), e);
            }
            return;
        }
    }
}
