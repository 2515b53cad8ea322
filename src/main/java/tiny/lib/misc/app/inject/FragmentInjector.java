/*
 * Builds a fragment's root view from a FragmentLayout annotation and fills the fragment's
 * ViewInject fields with views found in it, both by reflection over the fragment's class chain.
 * createFragmentView returns a FrameLayout that wraps the inflated layout and an optional loading
 * view. injectFragmentViews searches the given container, or fragment.getView() when the container
 * is null, so a view has to exist before it runs. Resource names become ids through Injector's
 * shared cache.
 */
package tiny.lib.misc.app.inject;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tiny.lib.misc.app.ChildrenProvider;
import tiny.lib.misc.app.LazyView;
import tiny.lib.misc.annotation.FragmentLayout;
import tiny.lib.misc.annotation.ViewInject;
import tiny.lib.misc.data.collection.ClassStack;
import tiny.lib.misc.layout.LayoutHelper;
import tiny.lib.misc.payload.StringUtils;

public class FragmentInjector extends Injector {
	
	/**
	 * Resolves the annotation's layout name through Injector.lookupId, which returns a cached id
	 * or throws for an empty or unresolvable name.
	 */
	private static int resolveLayoutId(FragmentLayout fragAnn) {
		int layoutId = Injector.lookupId(fragAnn.value());
		return layoutId;
	}

	/**
	 * The fragment must implement OnClickListener whenever an injected view is a Button or is
	 * marked clickable, because the cast is unconditional. A ClassCastException, like any
	 * reflection error, reaches the caller as a RuntimeException.
	 */
	public static void injectFragmentViews(Fragment fragmentInstance, View container, Class<?> lastInjectionClazz) {
		
		Class<?> currentClass = fragmentInstance.getClass();
		
		try {			
		
			//inject all views from view annotations excluding annotations from last processed class
		
			ArrayList<String> resourceNames = new ArrayList<String>();
			Map<String, FieldBinding<Field, ViewInject>> idFieldMap = new HashMap<String, FieldBinding<Field,ViewInject>>();
			
			while (currentClass != null && !currentClass.equals(lastInjectionClazz)) {
				for (Field f : currentClass.getDeclaredFields()) {					
					ViewInject viewInjectAnn = f.getAnnotation(ViewInject.class);
					if (viewInjectAnn != null) {
						
						f.setAccessible(true);
						FieldBinding<Field, ViewInject> binding = new FieldBinding<Field, ViewInject>(f, viewInjectAnn);
						// The map is keyed by resource name. If a subclass field and a superclass
						// field use the same name, the superclass binding is put later, because
						// the walk goes upward, and replaces the other, so only that field is
						// injected.
						idFieldMap.put(binding.annotation.value(), binding);
						resourceNames.add(viewInjectAnn.value());
						
					}					
				}		
				currentClass = currentClass.getSuperclass();
			}
			
			View containerView = container;
			if (containerView == null) {
				containerView = fragmentInstance.getView();
			}
			
			if (resourceNames.size() > 0) {
					
				ResourceMap<String, Integer> idMap = resolveIdMap(resourceNames);
				
				Iterator<FieldBinding<Field, ViewInject>> iterator = idFieldMap.values().iterator();
				while(iterator.hasNext()) {
					FieldBinding<Field, ViewInject> binding = iterator.next();
					Integer id = idMap.get(binding.annotation.value());
					if (id != null) {
						// A name that resolves but has no matching view in this tree leaves the
						// field untouched instead of failing.
						View fragView = containerView.findViewById(id);
						if (fragView != null) {
							Class<?> fragViewClass = fragView.getClass();
							// isAssignableFrom also matches Button subclasses, for example
							// CheckBox.
							if (binding.annotation.clickable() || Button.class.isAssignableFrom(fragViewClass)) {
								fragView.setOnClickListener((OnClickListener)fragmentInstance);
							}
							
							binding.field.set(fragmentInstance, fragView);
							
							if (fragView instanceof ChildrenProvider) {
								// Descends into the group's children and sets any further fields
								// whose names match the children's ids.
								injectChildViews((ChildrenProvider)fragView, fragmentInstance, idFieldMap, idMap);
							}
							
						}
					} else {
						throw new NullPointerException("Can't resolve resource " + binding.annotation.value());
					}
				}				
				
			}
		} catch (Exception e) {
			// Runtime exceptions pass through unchanged; checked ones, such as
			// IllegalAccessException from Field.set, are wrapped.
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				throw new RuntimeException(e);
			}
		}
		
	}			
	
	/**
	 * Returns null when no class between the runtime class and Fragment carries FragmentLayout.
	 * When one does, the fragment must implement LazyView, or the casts below throw.
	 */
	public static View createFragmentView(Fragment fragmentInstance, LayoutInflater inflater, ViewGroup container) {
		
		View ret = null;
		
		Class<?> currentClass = fragmentInstance.getClass();
		Class<?> baseClass = Fragment.class;

		ClassStack classStack = new ClassStack();
		
		// Collects each class from the runtime class upward and stops before Fragment itself, so
		// Fragment's own annotations are never read.
		while (currentClass != null && !currentClass.equals(baseClass)) {
			classStack.add(currentClass);
			currentClass = currentClass.getSuperclass();
		}
		
		//find fragment layout annotation (with lazy property)
		FragmentLayout fragAnn = null;
		FrameLayout realContentView = null;
		try {			 
			// Stops at the first popped class that carries the annotation; any classes still on
			// the stack are ignored.
			while (!classStack.isEmpty() && fragAnn == null) {
				Class<?> nextClass = (Class<?>) (classStack.size == 0 ? null : classStack.pop());
				fragAnn = nextClass.getAnnotation(FragmentLayout.class);
			}
			
			if (fragAnn != null) {
				
				// The wrapper becomes the returned root, so the loading view and the real layout
				// can sit together inside it.
				realContentView = new FrameLayout(inflater.getContext());
				
				((LazyView)fragmentInstance).setLazy(fragAnn.lazy());
				
				View loadingView = null;
								
				if (!StringUtils.isEmpty(fragAnn.loadingLayout())) {
					int loadingLayoutId = lookupId(fragAnn.loadingLayout());
					// Passing the container with attachToRoot false gives the loading view layout
					// params from the container without attaching it; the view is added to the
					// wrapper separately.
					loadingView = inflater.inflate(loadingLayoutId, container, false);
					((LazyView)fragmentInstance).setLoadingView(loadingView);
					((LazyView)fragmentInstance).setRealViewResId(resolveLayoutId(fragAnn));
					if (fragAnn.lazy()) {
						realContentView.addView(loadingView, LayoutHelper.getInstance().params);
						loadingView.setVisibility(View.VISIBLE);						
					}
				}
									
				ret = realContentView;
				
				//extra layout is only checked, not applied
				StringUtils.isEmpty(fragAnn.extra());
				
				// With attachToRoot true the inflated layout goes inside the wrapper, after the
				// loading view in the lazy case.
				inflater.inflate(resolveLayoutId(fragAnn), realContentView, true);
				
				if (loadingView != null) {
					
					// In the non-lazy case, the loading view is added hidden after the real
					// content; a lazy one was added before it.
					if (!fragAnn.lazy()) {
						loadingView.setVisibility(View.GONE);
						realContentView.addView(loadingView, LayoutHelper.getInstance().params);
					}
				}
				
			}
		} catch (Exception e) {
			throw (RuntimeException)e;
		}		
		
		return ret;
	}
	
}
