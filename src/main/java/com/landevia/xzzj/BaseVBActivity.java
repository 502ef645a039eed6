/*
 * Makes the activity's content the root of a ViewBinding, found by reflection from the subclass's
 * generic superclass instead of a layout id. setContentLayout inflates the binding and sets its
 * root, so getBinding returns null until that runs. inflateBinding is static and package-visible,
 * so it works for any class and inflater.
 */
package com.landevia.xzzj;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A BaseActivity whose layout is the view binding named by the type argument. */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity {
    private VB binding;

    public VB getBinding() {
        return binding;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the content comes from the binding in setContentLayout below.
        return 0;
    }

    @Override
    protected void setContentLayout() {
        binding = inflateBinding(getClass(), getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /** Calls the static inflate(LayoutInflater) of the binding class given as VB in the class hierarchy. */
    @SuppressWarnings("unchecked")
    static <VB> VB inflateBinding(Class<?> cls, LayoutInflater inflater) {
        // Example: for HomeActivity extends BaseVBActivity<ActivityMainBinding>, the first pass
        // sees a parameterized superclass holding ActivityMainBinding. A subclass of HomeActivity
        // has a plain superclass, so the loop climbs one more level.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only a concrete Class counts, so a type variable from a still-generic
                    // subclass is skipped; the first ViewBinding argument found wins.
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class)
                                    .invoke(null, inflater);
                        } catch (ReflectiveOperationException e) {
                            // A binding class without a public static inflate(LayoutInflater)
                            // fails here with the cause attached.
                            throw new IllegalStateException("cannot inflate " + arg, e);
                        }
                    }
                }
            }
        }
        // Reached when no class up to Object carries a ViewBinding type argument.
        throw new IllegalStateException("no ViewBinding type argument on " + cls);
    }
}
