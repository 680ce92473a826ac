// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (obfuscated name c.h.a.a.f.d_2): called
// when the user pulls down at the top, or on an auto refresh.
package c.h.a.a.f;

import c.h.a.a.b.j;

public interface d_2 {
    void b(j refreshLayout);
}
