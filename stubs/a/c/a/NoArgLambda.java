// Stand-in for the Kotlin runtime's lambda base class under the name a.c.a.NoArgLambda, which some of the app's code uses for a.c.a.c.
package a.c.a;

public abstract class NoArgLambda<R> extends c<R> {
}
