/*
 * Gives fragments a view taken from a ViewBinding resolved by reflection, in the same way as the
 * activity base. onCreateView inflates the binding and returns its root. onViewCreated then calls
 * the subclass's initView, so initView always sees a non-null binding. getBinding returns null
 * before onCreateView.
 */
package com.landevia.xzzj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A BaseFragment whose view is the view binding named by the type argument; initView() runs once it exists. */
public abstract class BaseVBFragment<VB extends ViewBinding> extends BaseFragment {
    private VB binding;

    public VB getBinding() {
        return binding;
    }

    /**
     * Runs once per created view, after the binding exists and after the base onViewCreated.
     */
    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with the container but not attached, since the fragment manager adds the
        // returned root to the container itself.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base class runs first, then initView, so subclass setup sees a finished view.
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class given as VB. */
    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Starts at the runtime class and climbs, so a subclass of a concrete binding fragment
        // still resolves to its parent's type argument.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only a concrete ViewBinding class is taken; a type variable is skipped and
                    // the first match wins.
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // Uses the three-argument inflate with attachToParent set to false,
                            // which lets the container supply layout params without attaching the
                            // view.
                            return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class,
                                    ViewGroup.class, boolean.class).invoke(null, inflater, container, false);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("cannot inflate " + arg, e);
                        }
                    }
                }
            }
        }
        // No ViewBinding argument anywhere in the hierarchy up to Object.
        throw new IllegalStateException("no ViewBinding type argument on " + getClass());
    }
}
