// Stand-in for the obfuscated copy of the support library's @Nullable annotation (a.b.a.G).
package a.b.a;

public @interface G {
}
