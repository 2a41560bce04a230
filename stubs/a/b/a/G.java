// Stand-in for the obfuscated copy of the support library's @Nullable annotation (a.b.a.G).
package a.b.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface G {
}
