/*
 * Two static helpers move drawing and outline data onto a DrawLayer. drawLayer draws the layer
 * using two values read from the scope's K0() result. drawCommand chooses a DrawLayer outline
 * setter by the runtime type of the O1_2 value.
 */
package render.compat;

import e0.O1_2;

public abstract class GraphicsLayerExtensions {
    public static final void drawLayer(g0.g_2 drawScope, DrawLayer canvas) {
        canvas.draw(drawScope.K0().i(), drawScope.K0().g());
    }

    public static final void drawCommand(DrawLayer canvas, O1_2 command) {
        // An O1_2 of none of the three checked types leaves the canvas unchanged.
        if (command instanceof O1_2.b_2) {
            O1_2.b_2 rectangleOutline = (O1_2.b_2) command;
            canvas.setRectOutline(d0.h_2.a(rectangleOutline.b().i(), rectangleOutline.b().l()),
                    d0.n_2.a(rectangleOutline.b().n(), rectangleOutline.b().h()));
            return;
        }
        if (command instanceof O1_2.a_2) {
            canvas.setPathOutline(((O1_2.a_2) command).b());
            return;
        }
        if (command instanceof O1_2.c_2) {
            O1_2.c_2 roundedOutline = (O1_2.c_2) command;
            // A non-null path takes precedence over the rounded-rectangle geometry.
            if (roundedOutline.c() != null) {
                canvas.setPathOutline(roundedOutline.c());
                return;
            }
            d0.k_2 roundRect = roundedOutline.b();
            canvas.setRoundRectOutline(d0.h_2.a(roundRect.e(), roundRect.g()), d0.n_2.a(roundRect.j(), roundRect.d()),
                    d0.a_2.d(roundRect.b()));
        }
    }
}
