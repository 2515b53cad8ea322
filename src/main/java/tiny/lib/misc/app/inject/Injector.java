/*
 * Resolves resource names to integer ids through a process-wide cache and uses those ids to fill
 * annotated fields by reflection. lookupId, resolveResources and resolveIdMap all consult
 * resourceCache first and send only the misses, in one batch, to LicenseHelper.resolveResources.
 * Each nonzero result is cached, and a zero result throws. injectViews walks the activity's class
 * chain, sets ContentLayout fields directly and ViewInject fields through findViewById, then
 * recurses into ChildrenProvider groups. applyContentLayout calls each annotated class's holder
 * method with a resolved layout id, starting from the base-most class.
 */
package tiny.lib.misc.app.inject;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import tiny.lib.misc.app.ChildrenProvider;
import tiny.lib.misc.context.AppContextHolder;
import tiny.lib.misc.annotation.ContentLayout;
import tiny.lib.misc.annotation.ViewInject;
import tiny.lib.misc.widget.ActionBarView;
import tiny.lib.misc.util.Guard;
import tiny.lib.misc.payload.StringUtils;
import tiny.lib.misc.util.Assertions;
import tiny.lib.misc.licensing.LicenseHelper;

public class Injector {
	
	/**
	 * Starts at 1, so nextId never returns 0.
	 */
	private static int idCounter = 1;

	/**
	 * Holds only nonzero ids. Nothing removes entries, so a name resolves through the
	 * loader at most once unless a caller bypasses the cache.
	 */
	private static HashMap<String, Integer> resourceCache = new HashMap<String, Integer>();

	/**
	 * Fills the values of resourceMap in place, taking cached ids where present.
	 */
	static void resolveResources(Map<String, Integer> resourceMap) {
		resolveResourceIds(resourceMap, true);
	}
	
	/**
	 * With checkCache false, every key goes to the loader even if it is cached, and empty names
	 * are not rejected here; lookupId relies on this after making its own checks. Example: with
	 * keys {a, b}, a cached as 7, and checkCache true, a gets 7 and only b is sent to the loader.
	 */
	private static void resolveResourceIds(Map<String, Integer> resourceMap, boolean checkCache) {
		
		Assertions.require(Guard.class);
				
		ArrayList<String> idResources = new ArrayList<String>();
		
		if (checkCache) {		
			for (String resName : resourceMap.keySet()) {
				if (StringUtils.isEmpty(resName)) {
					throw new RuntimeException("Can't resolve resource " + resName); 
				} else {
					Integer id = resourceCache.get(resName);
					if (id != null) {
						resourceMap.put(resName, id);
					} else {
						idResources.add(resName);
					}
				}
			}
		} else {
			idResources.addAll(resourceMap.keySet());
		}
		
		if (idResources.size() > 0) {
			String[] resources = idResources.toArray(new String[idResources.size()]);
			int[] resourceIds = new int[resources.length];
			// Ids are written into resourceIds at the same positions as their names; a false
			// result fails the whole batch.
			boolean res = LicenseHelper.resolveResources(AppContextHolder.context, resources, resourceIds);
			if (res) {
				int length = resources.length;
				for (int i = 0; i < length; i++) {
					// Zero means the name was not found. Names before it in the batch are already
					// cached and written into the map when this throws.
					if (resourceIds[i] == 0) {
						throw new Resources.NotFoundException(resources[i]);
					} else {
						resourceCache.put(resources[i], resourceIds[i]);
						resourceMap.put(resources[i], resourceIds[i]);
					}
				}
			} else {
				throw new RuntimeException("General error in resources!");
			}	
		}
	}

	/**
	 * Throws for an empty name. A cache miss resolves only this one name, and the result is cached
	 * by resolveResourceIds.
	 */
	static int lookupId(String resourceName) {
		if (StringUtils.isEmpty(resourceName)) {
			throw new RuntimeException("Can't resolve resource " + resourceName);
		} else {
			Integer id = resourceCache.get(resourceName);
			if (id != null) {
				return id.intValue();
			} else {
				HashMap<String, Integer> idMap = new HashMap<String, Integer>();
				idMap.put(resourceName, null);
				resolveResourceIds(idMap, false);
				return idMap.get(resourceName).intValue();
			}
		}
	}	

	/**
	 * The activity must implement OnClickListener if any injected view is clickable, a Button or
	 * an ImageButton. Errors are held until the end and then rethrown, with checked ones wrapped
	 * in RuntimeException.
	 */
	public static void injectViews(Activity activity, Class<?> lastInjectionClazz) {
		
		Class<?> currenClazz = activity.getClass();
		// lastInjectionClazz must not be null, because getSuperclass is called on it directly.
		Class<?> lastClazz = lastInjectionClazz.getSuperclass();
		
		//content view of the activity
		Exception processingException = null;
		ActionBarView actionBar = null;
		try {
			
			View tmpContentView = activity.findViewById(android.R.id.content);
			
			View contentView;
			
			// The content view is the first child of the android.R.id.content frame, or null when
			// that frame is absent, not a ViewGroup or empty.
			if (tmpContentView != null && tmpContentView instanceof ViewGroup && ((ViewGroup)tmpContentView).getChildCount() > 0) {
				contentView = ((ViewGroup)tmpContentView).getChildAt(0);
			} else {
				contentView = null;
			}
						
			//used as optimization to find actionBar - once
			boolean actionBarSet = false;
		
			//find all views for inject in current class and super-classes,
			//up to and including lastInjectionClazz
			ArrayList<String> resourceNames = new ArrayList<String>();
			HashMap<String, FieldBinding<Field, ViewInject>> fieldMap = new HashMap<String, FieldBinding<Field,ViewInject>>();
			while (currenClazz != null && !currenClazz.equals(lastClazz)) {
				for(Field field : currenClazz.getDeclaredFields()) {
					
					ViewInject viewInjectAnn = field.getAnnotation(ViewInject.class);
					if (viewInjectAnn != null) {
						field.setAccessible(true);
						FieldBinding<Field, ViewInject> binding = new FieldBinding<Field, ViewInject>(field, viewInjectAnn);
						fieldMap.put(viewInjectAnn.value(), binding);
						resourceNames.add(viewInjectAnn.value());
					} else {
						// ContentLayout is read only from fields without ViewInject. Those fields
						// receive contentView or the action bar directly, with no id lookup.
						ContentLayout contentLayoutAnn = field.getAnnotation(ContentLayout.class);
						if (contentLayoutAnn != null) {
							
							field.setAccessible(true);
							
							switch (contentLayoutAnn.type()) {
							case ContentView:
								field.set(activity, contentView);
								break;
							case ExActionBar:
								if (!actionBarSet) {
									// The action bar search runs at most once however many fields
									// ask for it, and a null result is reused as well.
									actionBar = findActionBar(contentView);
									actionBarSet = true;
								}
								field.set(activity, actionBar);
								break;
							default:
								break;
							}
							
						}
					}
					
				}		
				currenClazz = currenClazz.getSuperclass();
			}
			
			if (resourceNames.size() > 0) {
				//resolve and assign views from view annotations
				ResourceMap<String, Integer> idMap = resolveIdMap(resourceNames);
				Iterator<FieldBinding<Field, ViewInject>> iterator = fieldMap.values().iterator();
				while(iterator.hasNext()) {
					FieldBinding<Field, ViewInject> binding = iterator.next();
					Integer id = idMap.get(binding.annotation.value());
					if (id != null) {						
						View v = activity.findViewById(id);
						if (v != null) {
							Class<? extends View> viewClass = v.getClass();
							// ImageButton is checked separately because it derives from ImageView
							// rather than Button, so the isAssignableFrom test would miss it.
							if (binding.annotation.clickable() || Button.class == viewClass || 
									ImageButton.class == viewClass || Button.class.isAssignableFrom(viewClass)) {
								
								v.setOnClickListener((OnClickListener)activity);
								
							}										
							
							binding.field.set(activity, v);
							//inject all in group
							if (v instanceof ChildrenProvider) {
								injectChildViews((ChildrenProvider)v, activity, fieldMap, idMap);
							}
						}
						
					} else {
						throw new NullPointerException("Can't resolve resource " + binding.annotation.value());
					}
				}
			}
		} catch (Exception e) {
			processingException = e;
		}
		
		if (actionBar != null && processingException == null) {
			activity.getTitle();
		}
		
		if (processingException != null) {
			if (processingException instanceof RuntimeException) {
				throw (RuntimeException)processingException;
			} else {
				throw new RuntimeException(processingException);
			}
		}		
		
	}
	
	
	/**
	 * Uses the same cache-then-batch lookup as resolveResourceIds but returns a new ResourceMap
	 * instead of filling the caller's map. Empty names throw before any loader call.
	 */
	static ResourceMap<String, Integer> resolveIdMap(ArrayList<String> resourceNames) {
		
		Assertions.require(Guard.class);
		
		ResourceMap<String, Integer> idMap = new ResourceMap<String, Integer>();
		ArrayList<String> resources = new ArrayList<String>();
		for (int i = 0, size = resourceNames.size(); i < size; i++) {
			String name = resourceNames.get(i);
			if (StringUtils.isEmpty(name)) {
				throw new RuntimeException("Can't resolve resource " + name); 
			} else {
				Integer id = resourceCache.get(name);
				if (id != null) {
					idMap.put(name, id);
				} else {
					resources.add(name);
				}
			}
		}
		
		if (resources.size() > 0) {
			String[] namesArr = resources.toArray(new String[resources.size()]);
			int[] resIds = new int[namesArr.length];
			boolean res = LicenseHelper.resolveResources(AppContextHolder.context, namesArr, resIds);
			if (res) {
				int length = namesArr.length;
				for (int i = 0; i < length; i++) {
					if (resIds[i] == 0) {
						throw new Resources.NotFoundException(namesArr[i]);
					} else {
						resourceCache.put(namesArr[i], resIds[i]);
						idMap.put(namesArr[i], resIds[i]);
					}
				}
			} else {
				throw new RuntimeException("General error in resources!");
			}	
		}
		
		return idMap;		
		
	}
	
	static void injectChildViews(ChildrenProvider group, Object injectionTarget,
			Map<String, FieldBinding<Field, ViewInject>> fieldMap, ResourceMap<String, Integer> idMap)
		throws IllegalAccessException {
		
		for (View v : group.children()) {
			// inject only if the id has a resolved name and there is declared field in target 
			Integer resId = v.getId();
			// Children are matched by id through idMap.namesById, so only children whose ids were
			// resolved in this same pass can be injected.
			String resourceName = idMap.namesById.get(resId);
			
			if (resourceName != null) {
				FieldBinding<Field, ViewInject> binding = fieldMap.get(resourceName);
				// Recursion continues only below children that were injected; the children of an
				// unmatched ChildrenProvider are not searched.
				if (binding != null) {
					binding.field.set(injectionTarget, v);
					if (v instanceof ChildrenProvider) {
						injectChildViews((ChildrenProvider)v, injectionTarget, fieldMap, idMap);
					}
				}
			}
		}				
		
	}
	
	/**
	 * Searches depth first, parents before children, and stops at the first ActionBarView. Returns
	 * null for a null view or when no ActionBarView is found.
	 */
	private static ActionBarView findActionBar(View contentView) {
		ActionBarView result = null;
		if (contentView != null) {
			if (contentView instanceof ActionBarView) {
				result = (ActionBarView)contentView;
			} else if (contentView instanceof ViewGroup) {
				ViewGroup group = (ViewGroup)contentView;
				int count = group.getChildCount();
				for (int i = 0; result == null && i < count; i++) {
					result = findActionBar(group.getChildAt(i));
				}
			}				
		}
		return result;
	}
	
	public static void applyContentLayout(Activity injectionTarget) {
		
		Class<?> injectionClass = injectionTarget.getClass();
		Class<?> baseClass = Activity.class;
		
		Class<?> currentClass = injectionClass;
		
		Stack<ContentLayoutHolder> layoutHolders = new Stack<ContentLayoutHolder>();		
		// Pushing from the runtime class upward and popping afterwards applies the base-most class
		// first, so a subclass's layout call comes last.
		while (currentClass != null && !currentClass.equals(baseClass)) {
			ContentLayoutHolder holder = new ContentLayoutHolder(currentClass);
			layoutHolders.push(holder);
			currentClass = currentClass.getSuperclass();
		}
		
		try {
			while (!layoutHolders.empty()) {
				ContentLayoutHolder holder = layoutHolders.pop();
				if (holder.annotation != null) {				
					// The method is called only for holders that found an annotation, and the
					// layout name is resolved through the cache.
					holder.method.invoke(injectionTarget, lookupId(holder.layout));
				}
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				throw new RuntimeException("Applying ContentLayout failed", e);
			}
		}
	}
	
	/**
	 * Uses post-increment: the first call returns 1, the next returns 2.
	 */
	public static int nextId() {
		return idCounter++;
	}
	
}
