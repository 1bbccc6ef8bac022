/*
 * Read-only editor pane that shows an HTML page styled by CSS rules read from streams. The
 * constructor builds a private style sheet seeded with the default HTML sheet and installs a kit
 * whose getStyleSheet returns it, so addCssRules affects this pane alone. Callers load rules with
 * addCssRules and the page with setHtmlContext; main follows that order with two sheets and a page
 * found beside this class.
 */
package cl.cgs.rmes.utilities.components.form;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Clase para mostrar un archivo html con un estilo css especificado
 */
public class HtmlEditorKit extends JEditorPane {
    /**
     * Kit whose getStyleSheet returns this pane's own sheet, so rules loaded through it stay
     * local.
     */
    private final HTMLEditorKit kit;

    public HtmlEditorKit() {
        super();
        // A plain HTMLEditorKit hands out one default sheet shared by every kit, so rules added
        // there would restyle all HTML panes. The own sheet links the default instead, keeping its
        // styles while new rules stay here.
        final StyleSheet ownSheet = new StyleSheet();
        ownSheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
        kit = new HTMLEditorKit() {
            @Override
            public StyleSheet getStyleSheet() {
                return ownSheet;
            }
        };
        initValues();
    }

    private void initValues() {
        setEditable(false);
        setEditorKit(kit);
    }
    
    public void addCssRules(final InputStream is) throws IOException{
        StyleSheet styleSheet = kit.getStyleSheet();
        // Bytes are read as ISO-8859-1, one byte per character, whatever encoding the CSS file
        // itself uses.
        Reader r = new BufferedReader( new InputStreamReader(is,"ISO-8859-1"));
        // With a null base URL, relative URLs inside the rules have nothing to resolve against.
        styleSheet.loadRules(r, null);
    }
    
    public void setHtmlContext(final URL url) throws IOException{
        setPage(url);
    }

    public HTMLEditorKit getKit() {
        return kit;
    }
    
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    // getClass() here is the anonymous Runnable, which sits in this package, so
                    // the names resolve beside this class.
                    InputStream css1 = getClass().getResourceAsStream("welcome1.css");
                    InputStream css2 = getClass().getResourceAsStream("welcome2.css");
                    URL html = getClass().getResource("welcome.html");
                    
                    HtmlEditorKit editor = new HtmlEditorKit();
                    editor.addCssRules(css1);
                    editor.addCssRules(css2);
                    editor.setHtmlContext(html);
                    
                    
                    JFrame frame = new JFrame("HtmlEditorKit Test");
                    frame.getContentPane().add(new JScrollPane(editor), BorderLayout.CENTER);
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setSize(new Dimension(800, 600));
                    frame.setLocationRelativeTo(null);
                    frame.setVisible(true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
