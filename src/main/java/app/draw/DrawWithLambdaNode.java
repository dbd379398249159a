/*
 * Compose modifier node that runs a replaceable lambda on each draw pass and then draws the node's
 * own content.
 */
package app.draw;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DrawModifierNode;

public final class DrawWithLambdaNode extends Modifier.Node implements DrawModifierNode {
    private Function1 function;

    public DrawWithLambdaNode(Function1 function) {
        this.function = function;
    }

    public final void setFunction(Function1 function1) {
        this.function = function1;
    }

    @Override
    public void onMeasureResultChanged() {
        DrawModifierNode.super.onMeasureResultChanged();
    }

    @Override
    public void draw(ContentDrawScope scope) {
        // The lambda runs first, so whatever it draws lands beneath the content drawn next.
        this.function.invoke(scope);
        scope.drawContent();
    }
}
