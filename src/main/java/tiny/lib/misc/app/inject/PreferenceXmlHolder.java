/*
 * Reads a class's PreferenceXml annotation once and finds the method that loads the XML.
 */
package tiny.lib.misc.app.inject;

import java.lang.reflect.Method;

import tiny.lib.misc.annotation.PreferenceXml;

/**
 * The PreferenceXml annotation of one class (null when it has none) and, when it has one, the
 * class's addPreferencesFromResource(int) to apply it with.
 */
/*package*/ final class PreferenceXmlHolder {
    final PreferenceXml annotation;
    final Method method;

    PreferenceXmlHolder(Class<?> clazz) {
        this.annotation = clazz.getAnnotation(PreferenceXml.class);
        try {
            // getMethod finds only public methods, inherited ones included; an annotated class
            // without one fails here with RuntimeException.
            this.method = this.annotation == null ? null : clazz.getMethod("addPreferencesFromResource", int.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
}
