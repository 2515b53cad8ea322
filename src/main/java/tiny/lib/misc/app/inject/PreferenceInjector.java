/*
 * Sets up preference screens by reflection. One pass loads the preference XML and the
 * shared-preferences name given by a class-level annotation. The other fills PreferenceField
 * fields with the matching Preference and registers listeners. Both walk the target's class chain
 * upward and resolve resource names through Injector's shared cache. injectPreferences finds only
 * preferences already on the screen, such as those loaded by injectPreferenceXml.
 */
package tiny.lib.misc.app.inject;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.preference.IPreferenceFragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import tiny.lib.misc.annotation.PreferenceField;
import tiny.lib.misc.payload.StringUtils;

public final class PreferenceInjector extends FragmentInjector {

	public static void injectPreferenceXml(IPreferenceFragment fragInstance) {
		
		Class<?> currentClass = fragInstance.getClass();
		Class<?> baseClass = PreferenceActivity.class;		
		
		Stack<PreferenceXmlHolder> injHolders = new Stack<PreferenceXmlHolder>();
		
		//collect PreferencesXml annotations
		int holdCount = 0;
		// The walk stops before PreferenceActivity, or after Object when the class does not extend
		// it.
		while (currentClass != null && !currentClass.equals(baseClass)) {
			PreferenceXmlHolder holder = new PreferenceXmlHolder(currentClass);
			if (holder.annotation != null) {
				holdCount++;
			}
			injHolders.add(holder);
			currentClass = currentClass.getSuperclass();
		}
		
		//at last invoke method
		if (holdCount > 0) {
			try {
				// Exactly one annotated class is allowed; two or more throw before anything is
				// applied.
				if (holdCount > 1) {
					throw new RuntimeException("PreferenceXml ann defined for more that one class in hierarchy of " + fragInstance.getClass().getName());
				} else {
					while (!injHolders.empty()) {
						PreferenceXmlHolder holder = injHolders.pop();
						
						if (holder.annotation != null) {
							
							String sharedPreferencesName = null;
							
							// Name sources in order of priority: the literal name, then a nonzero
							// resource id, then a resource name resolved through lookupId. If none
							// is set, the preference manager is left unchanged.
							if (!StringUtils.isEmpty(holder.annotation.sharedPreferencesName())) {
								sharedPreferencesName = holder.annotation.sharedPreferencesName();
							} else {
								if (holder.annotation.sharedPreferencesNameResId() != 0) {
									sharedPreferencesName = fragInstance.getString(holder.annotation.sharedPreferencesNameResId());
								} else {
									if (!StringUtils.isEmpty(holder.annotation.sharedPreferencesNameResName())) {
										sharedPreferencesName = fragInstance.getString(lookupId(holder.annotation.sharedPreferencesNameResName()));
									} else {
										sharedPreferencesName = null;
									}
								}
							}
							
							if (!StringUtils.isEmpty(sharedPreferencesName)) {
								PreferenceManager manager = fragInstance.getPreferenceManager();
								if (manager != null) {
									manager.setSharedPreferencesName(sharedPreferencesName);
								}
							}
							int xmlId = lookupId(holder.annotation.value());
							// Calls the holder's method with the resolved XML id, after the
							// shared-preferences name has been set.
							holder.method.invoke(fragInstance, xmlId);
						}
					}
				}
			} catch (Exception e) {
				if (e instanceof RuntimeException) {
					throw (RuntimeException)e;
				} else {
					throw new RuntimeException("Applying PreferencesXml failed", e);
				}
			}
		}
	}

	/**
	 * Scans from the runtime class up to, but excluding, lastInjectionClazz. Any failure, runtime
	 * or checked, is wrapped in a RuntimeException that names the binding being processed, or
	 * "null" if the failure happened before the first binding.
	 */
	public static void injectPreferences(IPreferenceFragment injectionTarget, Class<?> lastInjectionClazz) {
		
		FieldBinding<Field, PreferenceField> currentBinding = null;
		
		Class<?> currentClass = injectionTarget.getClass();		
		
		try {
			
			HashMap<String, Integer> resourceMap = new HashMap<String, Integer>();		
			ArrayList<FieldBinding<Field, PreferenceField>> bindings = new ArrayList<FieldBinding<Field,PreferenceField>>();
			
			//inject all preferences from fields
			while (currentClass != null && !currentClass.equals(lastInjectionClazz)) {
				for (Field f : currentClass.getDeclaredFields()) {
					
					Annotation ann = f.getAnnotation(PreferenceField.class);
					if (ann != null) {
						
						PreferenceField injAnn = f.getAnnotation(PreferenceField.class);				
						if (injAnn != null) {
							f.setAccessible(true);
							// Values start as null and are filled by resolveResources. Fields that
							// share a name collapse to one key here, but each stays in the
							// bindings list, so all of them receive the same preference.
							resourceMap.put(injAnn.value(), null);
							FieldBinding<Field, PreferenceField> binding = new FieldBinding<Field, PreferenceField>(f, injAnn);
							bindings.add(binding);
						}
					}
				}
				currentClass = currentClass.getSuperclass();
			}		
		
			if (resourceMap.size() > 0) {
				
				Injector.resolveResources(resourceMap);
				
				int length = bindings.size();
				
				for (int i = 0; i < length; i++) {
					currentBinding = bindings.get(i);
					PreferenceField prefAnn = (PreferenceField)currentBinding.annotation;
					Integer resId = resourceMap.get(currentBinding.annotation.value());
					if (resId != null) {
						// The resolved id names a string resource whose text is the preference
						// key.
						Preference pref = injectionTarget.findPreference(injectionTarget.getString(resId));
						//check required
						if (prefAnn.required() && pref == null) {
							throw new NullPointerException("Preference " + currentBinding.field.getName() + " requried");
						} else {
							currentBinding.field.set(injectionTarget, pref);
							if (pref != null) {
								if (prefAnn.clickListener()) {
									pref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener)injectionTarget);
								}
								if (prefAnn.changeListener()) {
									pref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)injectionTarget);
								}						
							}
						}
					} else {
						throw new NullPointerException("Can't resolve resource " + currentBinding.annotation.value());
					}
				}
				
			}
		
		} catch (Exception e) {
			String preferenceName = (currentBinding != null && currentBinding.annotation != null) ? currentBinding.annotation.value() : "null";
			throw new RuntimeException("Assigning pref " + preferenceName + " failed", e);
		}
	}
	
}
