/*
 * Draws each element of multi.w() onto the canvas between canvas.l() and canvas.q(), calling
 * canvas.d(0, a()) after each element. Single elements and g2_2 brushes reuse the given brush for
 * every element. A c2_2 brush over several elements instead gets one Shader sized to all of them
 * together and shared across them.
 */
package app.text;

import android.graphics.Matrix;
import android.graphics.Shader;

import e0.c2_2;
import e0.e2_2;
import e0.g2_2;
import e0.p0_2;
import e0.q0_2;
import e0.s0_2;

import java.util.List;

public abstract class LineDrawer {
    /**
     * Hands the same brush and draw settings to each element's e().e(...), in list order.
     */
    private static final void drawLinesPlain(D0.j_2 multi, s0_2 canvas, p0_2 brush, float alpha, e2_2 shadow, O0.j_2 decoration, g0.h_2 drawStyle, int blendMode) {
        List<D0.q_2> lineFonts = multi.w();
        int size = lineFonts.size();
        for (int i = 0; i < size; i++) {
            D0.q_2 lineFont = lineFonts.get(i);
            lineFont.e().e(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode);
            canvas.d(0.0f, lineFont.e().a());
        }
    }

    public static final void drawLines(D0.j_2 multi, s0_2 canvas, p0_2 brush, float alpha, e2_2 shadow, O0.j_2 decoration, g0.h_2 drawStyle, int blendMode) {
        canvas.l();

        // With more than one element, a brush that is neither g2_2 nor c2_2 matches no branch, and
        // nothing is drawn between l() and q().
        if (multi.w().size() <= 1) {
            drawLinesPlain(multi, canvas, brush, alpha, shadow, decoration, drawStyle, blendMode);
        } else if (brush instanceof g2_2) {
            drawLinesPlain(multi, canvas, brush, alpha, shadow, decoration, drawStyle, blendMode);
        } else if (brush instanceof c2_2) {
            List<D0.q_2> lineFonts = multi.w();
            int size = lineFonts.size();
            // Sums a() and takes the largest b() over all elements, and both results feed d0.n_2.a
            // to size the one shader. Example: a() values 10 and 12 with b() values 50 and 80 give
            // 22 and 80.
            float totalHeight = 0.0f;
            float maxWidth = 0.0f;
            for (int i = 0; i < size; i++) {
                D0.q_2 lineFont = lineFonts.get(i);
                totalHeight += lineFont.e().a();
                maxWidth = Math.max(maxWidth, lineFont.e().b());
            }

            c2_2 shaderBrush = (c2_2) brush;
            Shader shader = shaderBrush.b(d0.n_2.a(maxWidth, totalHeight));
            Matrix matrix = new Matrix();
            shader.getLocalMatrix(matrix);

            List<D0.q_2> lineFonts2 = multi.w();
            int size2 = lineFonts2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                D0.q_2 lineFont2 = lineFonts2.get(i2);
                // Each element gets a fresh brush from q0_2.a that wraps the same Shader, so the
                // local-matrix change below carries over to later elements.
                p0_2 lineBrush = q0_2.a(shader);
                lineFont2.e().e(canvas, lineBrush, alpha, shadow, decoration, drawStyle, blendMode);
                canvas.d(0.0f, lineFont2.e().a());
                // Shift the shared shader so the next line continues the same fill
                matrix.setTranslate(0.0f, -lineFont2.e().a());
                shader.setLocalMatrix(matrix);
            }


        }

        canvas.q();
    }
}
