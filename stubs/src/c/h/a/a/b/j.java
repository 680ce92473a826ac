// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (obfuscated name c.h.a.a.b.j): the
// layout handed to refresh / load-more listeners, able to finish either.
package c.h.a.a.b;

public interface j {
    /** Finishes a running refresh. */
    j h();

    /** Finishes a running load-more. */
    j b();
}
