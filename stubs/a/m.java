// Stand-in for the Kotlin runtime's collections and strings facade, as the app bundled it under the ProGuard name a.m.
package a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class m {
    private m() {
    }

    // first()
    public static <T> T a(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("Collection is empty.");
        }
        return list.get(0);
    }

    // drop(1), the list without its first element
    public static <T> List<T> d(Collection<? extends T> collection) {
        ArrayList<T> result = new ArrayList<T>(collection);
        if (!result.isEmpty()) {
            result.remove(0);
        }
        return result;
    }

    // isEmpty()
    public static boolean a(Collection<?> collection) {
        return collection.isEmpty();
    }

    // isNotEmpty()
    public static boolean e(Collection<?> collection) {
        return !collection.isEmpty();
    }

    // size
    public static int c(Collection<?> collection) {
        return collection.size();
    }

    // indices
    public static j b(Collection<?> collection) {
        return new j(0, collection.size() - 1);
    }

    // toList()
    public static <T> List<T> a(Iterable<? extends T> iterable) {
        return c(iterable);
    }

    // toArrayList()
    public static <T> ArrayList<T> c(Iterable<? extends T> iterable) {
        ArrayList<T> result = new ArrayList<T>();
        for (T item : iterable) {
            result.add(item);
        }
        return result;
    }

    // toHashSet()
    public static <T> HashSet<T> d(Iterable<? extends T> iterable) {
        HashSet<T> result = new HashSet<T>();
        for (T item : iterable) {
            result.add(item);
        }
        return result;
    }

    // sort(), a sorted copy
    @SuppressWarnings("unchecked")
    public static <T> List<T> b(Iterable<? extends T> iterable) {
        ArrayList<T> result = c(iterable);
        Collections.sort((List<Comparable<Object>>) result);
        return result;
    }

    // toSortedList()
    public static <T> List<T> e(Iterable<? extends T> iterable) {
        return b(iterable);
    }

    // asList()
    public static <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }

    // comparator { a, b -> ... }
    public static <T> Comparator<T> a(final f<? super T, ? super T, ? extends Integer> comparison) {
        return new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                return comparison.a(left, right);
            }
        };
    }

    // to
    public static <A, B> Pair<A, B> a(A first, B second) {
        return new Pair<A, B>(first, second);
    }

    // mapOf(vararg pairs)
    @SafeVarargs
    public static <K, V> Map<K, V> a(Pair<? extends K, ? extends V>... pairs) {
        LinkedHashMap<K, V> result = new LinkedHashMap<K, V>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            result.put(pair.first, pair.second);
        }
        return result;
    }

    // CharSequence.length
    public static int a(CharSequence text) {
        return text.length();
    }

    // trim()
    public static String a(String text) {
        return text.trim();
    }

    // trim(), as FiltersFragment names its result; it keeps the case
    public static String c(String text) {
        return text.trim();
    }

    // toLong()
    public static long b(String text) {
        return Long.parseLong(text);
    }

    // Char.isDigit()
    public static boolean a(char c) {
        return Character.isDigit(c);
    }

    // contains(CharSequence)
    public static boolean a(String text, CharSequence other) {
        return text.contains(other);
    }

    // indexOf(String)
    public static int a(String text, String other) {
        return text.indexOf(other);
    }

    // matches(regex)
    public static boolean b(String text, String regex) {
        return text.matches(regex);
    }

    // split(regex), as an array
    public static String[] c(String text, String regex) {
        return text.split(regex);
    }

    // drop(n)
    public static String a(String text, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(Math.min(n, text.length()));
    }

    // take(n)
    public static String b(String text, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }

    // replace(regex, replacement); this runtime's String.replace took a regular expression
    public static String a(String text, String regex, String replacement) {
        return text.replaceAll(regex, replacement);
    }
}
