/*
 * Exposes Injector.lookupId as a public static call, so ids come from the same cache the injectors
 * use.
 */
package tiny.lib.misc.app.inject;

/**
 * Resolves resource ids by resource name
 */
public final class ResourceIds {

	public static final a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(ResourceIds.class);
	
	public static final ResourceIds INSTANCE = new ResourceIds();
	
	ResourceIds() {}
		
	public static int resolveId(String resourceName) {
		return Injector.lookupId(resourceName);
	}
	
	
}
