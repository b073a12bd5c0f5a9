/*
 * Tests the Shannon calculator by working its window as a user would. Each test builds a fresh
 * window with init and finds the input and result text areas, the index combo box and the Go and
 * Clear buttons by walking the component tree. It then types data, clicks buttons and compares the
 * result text. The last test instead opens the window through main and through the plug-in, and
 * finds it among the frames on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;

// Drives the calculator's own window: the text areas, the combo box and the Go/Clear buttons.
public class ShannonTest {

    private static final String PROMPT = "Paste (Ctrl-v or Apple-v) your data here:\n";
    private static final String ERROR = "Error. Please check your data.";
    // rows = species, columns = samples: sample 1 is 10,10,10,10; sample 2 is 1,2,3,4
    private static final String TABLE = "10 1\n10 2\n10 3\n10 4\n";

    private TextArea input, results;
    private JComboBox<?> index;
    private JButton go, clear;

    @Before
    public void openWindow() {
        Shannon app = new Shannon();
        app.init();
        // This relies on component order: the first TextArea met depth-first is taken as the input
        // and the second as the results.
        List<TextArea> areas = find(app, TextArea.class);
        input = areas.get(0);
        results = areas.get(1);
        index = find(app, JComboBox.class).get(0);
        for (JButton b : find(app, JButton.class)) {
            if (b.getText().equals("Go")) go = b;
            if (b.getText().equals("Clear")) clear = b;
        }
    }

    /**
     * The search is depth-first: each child is tested against the type and, if it is a container,
     * searched as well, so components in nested panels are found in getComponents order.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    private String run(String data) {
        // The data is appended after whatever the input already holds, so the prompt stays in
        // front of it.
        input.setText(input.getText() + data);
        go.doClick();
        return results.getText();
    }

    /**
     * For sample 2, N = 10, so D = (1+4+9+16)/100 = 0.3 and 1/D = 3.3333333.
     */
    @Test
    public void diversityIndexGivesEachSamplesMeasures() {
        // H = ln 4 and ln 10 - (2 ln 2 + 3 ln 3 + 4 ln 4) / 10; D = sum n^2 / N^2; evenness = H / ln S
        assertEquals("Results:\n\nShannon-Wiener Diversity Index\n1.3862944\t1.2798542\t"
                + "\n\nSpecies Richness (S)\n4.0\t4.0\t"
                + "\n\nTotal Abundance\n40\t10\t"
                + "\n\nSimpson Diversity Index\nD:\t0.25\t0.3\t"
                + "\n1-D:\t0.75\t0.7\t"
                + "\n1/D:\t4.0\t3.3333333\t"
                + "\n\nEvenness\n1.0\t0.9232197\t", run(TABLE));
    }

    @Test
    public void entropyGivesBitsAndSwitchingBackGivesNaturalLog() {
        // Index 1 selects entropy in bits: four equal counts give log2 4 = 2.0.
        index.setSelectedIndex(1);
        assertEquals("Results:\n\nShannon Entropy\n2.0\t1.8464394\t", run(TABLE));
        index.setSelectedIndex(0);
        // Clicking Go again without new data recomputes the same input under the restored index.
        go.doClick();
        assertTrue(results.getText().startsWith("Results:\n\nShannon-Wiener Diversity Index\n1.3862944\t"));
    }

    @Test
    public void clearRestoresBothPrompts() {
        run(TABLE);
        clear.doClick();
        assertEquals(PROMPT, input.getText());
        assertEquals("Results:\n\n", results.getText());
    }

    @Test
    public void badDataShowsTheErrorAndEmptyInputChangesNothing() {
        // Ragged rows, a negative count and non-numeric text each produce the error, and Clear
        // resets the input between the cases.
        assertEquals(ERROR, run("1 2 3\n4 5\n"));
        clear.doClick();
        assertEquals(ERROR, run("1 -2\n3 4\n"));
        clear.doClick();
        assertEquals(ERROR, run("A B\n10 1\n"));
        clear.doClick();
        go.doClick();
        assertEquals("Results:\n\n", results.getText());
    }

    private static Frame shownCalculator() {
        for (Frame f : Frame.getFrames()) {
            // Only frames still showing match, so a disposed window is skipped.
            if (f.isShowing() && f.getTitle().equals("Shannon Index Calculator 1.2")) return f;
        }
        return null;
    }

    @Test
    public void mainAndThePlugInEachOpenTheWindow() {
        Shannon.main(new String[0]);
        Frame f = shownCalculator();
        assertTrue(f != null);
        // Disposing this window first means the second lookup can only find the window the plug-in
        // opens.
        f.dispose();

        PlugInI plugIn = new PlugInShannon();
        plugIn.execute();
        f = shownCalculator();
        assertTrue(f != null);
        f.dispose();
    }
}
