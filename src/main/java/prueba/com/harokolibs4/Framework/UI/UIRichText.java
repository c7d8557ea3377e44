/*
 * Lays out and draws word-wrapped text with inline tags inside the rectangle it inherits. setTexto
 * splits the text on spaces, pulls out tokens written as <...> and attaches them to the word that
 * follows. It then walks the words, measuring each with the text Paint to fill lines no wider than
 * getAncho(), and records per-line formatting keyed by line index. draw() replays those lists on a
 * copy of the text Paint, applying each line's colour, size, bold, strike, underline and alignment
 * and stepping the baseline down by interlineado. Setters that change measuring (size, typeface,
 * bold) re-run setTexto so widths stay in step with the paint.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class UIRichText extends UIRect {

    private enum ALIGN {
        LEFT, CENTER, RIGHT
    }

    /**
     * Reused by getTextBounds so measuring a word allocates no Rect; its height feeds
     * altoTextoLinea.
     */
    private Rect rectBounds;
    /**
     * Text paint used for measuring and as the base for drawing; the fill paint in UIRect is
     * separate and is still controlled by setColor and super.setAlpha.
     */
    private Paint paint;
    private Paint paintDibujo=new Paint();
    private String texto;
    private int backAlpha;
    /**
     * Parallel lists: entry i is line i's text and its measured width; listaAtributosLinea below
     * holds an entry only for lines where a tag changed formatting.
     */
    private ArrayList<String> listaLineas = new ArrayList<>();
    private ArrayList<Float> anchosLineas =new ArrayList<>();
    private Hashtable<Integer,LineAttributes>listaAtributosLinea=new Hashtable<>();
    /**
     * Height of the last word measured by setTexto; draw uses it as the offset from getY() to the
     * first baseline.
     */
    float altoTextoLinea=0;
    private float interlineado;
    private boolean isFillColorOnDRaw;
    /**
     * Filled in by draw, so allTextHeight reports the value from the most recent draw and zero
     * before the first one.
     */
    private float alturaFinal;
    private float y;

    public UIRichText(VistaFWK instanciaFMWK) {
        super(instanciaFMWK);
        ignoraEventos();

        rectBounds=new Rect();
        paint =new Paint();
        paint.setColor(Color.WHITE);
        setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        texto="";
        activaEventos();
        interlineado=FWCONFIG.holderHeight/27.0F;
    }
    public void setTextAlign(Paint.Align align){
        paint.setTextAlign(align);
    }
    /**
     * Bold glyphs measure wider, so the layout is rebuilt; with the constructor's empty texto the
     * rebuild returns at once.
     */
    public void setFakeBoldText(boolean bolded){
        paint.setFakeBoldText(bolded);
        setTexto(texto);
    }
    /**
     * GENERA UN ARRAY LIST CON TODO EL TEXTO FORMATEADO PREVIAMENTE LISTO PARA UTILIZAR Y MOSTRAR EN PANTALLA
     */
    public void setTexto(String texto) {
        // An empty string returns before anything is cleared, so the previous text and lines stay;
        // a null argument throws here.
        if(texto.length()==0)return;
        this.texto = texto;
        ArrayList<String>listaPalabras=new ArrayList<>(20);
        HashMap<Integer,List<String>>listaEtiquetas=new HashMap<>(10);
        List<String>listaTemporalDeEtiquetas=new ArrayList<>(10);
        int colorLetra= getTextColor();
        float anchoTemporal=0;
        float tamanioLetra=paint.getTextSize();
        float tamanioBase=tamanioLetra;
        StringBuilder linea = new StringBuilder();
        listaLineas.clear();
        anchosLineas.clear();
        listaAtributosLinea.clear();
        // Splitting on single spaces means a tag must be one space-free token; two adjacent spaces
        // give an empty word that is still placed.
        listaPalabras.addAll(Arrays.asList(texto.split(" ")));
        //region quito todas las etiquetas del formato de las lineas,
        // para que solo quede el texto para poder medir el ancho
        for (int i = 0; i < listaPalabras.size(); ) {
            if (listaPalabras.get(i).startsWith("<")&&listaPalabras.get(i).endsWith(">")) {
                listaTemporalDeEtiquetas.add(listaPalabras.remove(i));
            } else {
                if (!listaTemporalDeEtiquetas.isEmpty()) {
                    listaEtiquetas.put(i, new ArrayList<String>(listaTemporalDeEtiquetas));
                    listaTemporalDeEtiquetas.clear();
                }
                i++;
            }
        }
        //endregion

        //region ANALIZO CADA PALABRA Y LE CARGO LA lineaAtributo actual
        // The attributes start from the text's own colour, size and bold, so a tag changes only
        // what it names.
        LineAttributesBuilder lineaAtributoBuilder=new LineAttributesBuilder();
        // These values are written straight into atributos, bypassing the builder setters, so used
        // stays false and no line entry is stored until a tag changes something.
        lineaAtributoBuilder.atributos.setColor(colorLetra);
        lineaAtributoBuilder.atributos.setFontSize(tamanioLetra);
        lineaAtributoBuilder.atributos.setBold(paint.isFakeBoldText());
        for (int i = 0; i < listaPalabras.size(); i++) {

            if (listaEtiquetas.get(i)!=null) {
                List<String>arrayEtiquetas= listaEtiquetas.get(i);
                // Tags run in the order written; each case ends in continue, which moves to the
                // next tag of this while loop, not to the next word.
                while (!arrayEtiquetas.isEmpty()) {
                    String etiqueta = arrayEtiquetas.remove(0);
                    switch (etiqueta.toUpperCase()){
                        // <RET> ends the current line even when it is empty, so repeated <RET>
                        // tags give blank lines; its width is measured at the paint's current
                        // size.
                        case "<RETURN>":
                        case "<RET>":
                            listaLineas.add(linea.toString().trim());
                            linea.delete(0,linea.length());
                            anchosLineas.add(paint.measureText(listaLineas.get(listaLineas.size()-1)));
                            anchoTemporal=0;
                            continue;
                        // Restores only the size saved by the latest <FONT=n>: with a base of 40,
                        // "<FONT=60> <FONT=80> </FONT>" goes back to 60, not 40.
                        case "</FONT>":
                            paint.setTextSize(tamanioLetra);
                            lineaAtributoBuilder.setFontSize(tamanioLetra);
                            continue;
                        // Likewise goes back only to the colour that was in force before the
                        // latest <COLOR=...>.
                        case "</COLOR>":
                            lineaAtributoBuilder.setColor(colorLetra);
                            continue;
                        // Alignment tags flush the words gathered so far, so the new alignment
                        // starts on a fresh line and the flushed line keeps its earlier
                        // attributes.
                        case "<LEFT>":
                            lineaAtributoBuilder.setAlign(ALIGN.LEFT);
                            listalineasAddHelper(linea.toString());
                            linea.delete(0,linea.length());
                            anchoTemporal=0;
                            continue;
                        case "<CENTER>":
                            lineaAtributoBuilder.setAlign(ALIGN.CENTER);
                            listalineasAddHelper(linea.toString());
                            linea.delete(0,linea.length());
                            anchoTemporal=0;
                            continue;
                        case "<RIGHT>":
                            lineaAtributoBuilder.setAlign(ALIGN.RIGHT);
                            listalineasAddHelper(linea.toString());
                            linea.delete(0,linea.length());
                            anchoTemporal=0;
                            continue;
                        case "<BOLD>":
                            lineaAtributoBuilder.setBold(true);
                            continue;
                        case "</BOLD>":
                            lineaAtributoBuilder.setBold(false);
                            continue;
                        case "<STRIKE>":
                            lineaAtributoBuilder.setStrike(true);
                            continue;
                        case "</STRIKE>":
                            lineaAtributoBuilder.setStrike(false);
                            continue;
                        case "<UNDERLINE>":
                            lineaAtributoBuilder.setUnderline(true);
                            continue;
                        case "</UNDERLINE>":
                            lineaAtributoBuilder.setUnderline(false);
                            continue;
                        default://aqui deberian venir los que tienen el "=" ejemplo  <CODIGO=tipo,rbga>
                            // Strips the angle brackets, so "<FONT=30>" becomes "FONT=30", which
                            // is then split at "=" into a name and a value.
                            String bloqueEtiqueta = etiqueta.substring(1, etiqueta.length() - 1);
                            //region FORMATOFUENTE
                            if (bloqueEtiqueta.contains("=")) {
                                String[] partesEtiqueta = bloqueEtiqueta.split("=");
                                // A tag with no value after "=" or with a second "=" is skipped.
                                if (partesEtiqueta.length != 2)continue;
                                String[] auxStringValores = partesEtiqueta[1].split(",");
                                switch (partesEtiqueta[0].toUpperCase()){
                                    case "FONT"://<FONT=30>
                                        try {
                                            // Saves the size in force before this tag for a later
                                            // </FONT>; a value that fails to parse leaves the
                                            // paint size unchanged and moves to the next tag.
                                            tamanioLetra = paint.getTextSize();
                                            float f= Float.valueOf(partesEtiqueta[1]);
                                            paint.setTextSize(f);
                                            lineaAtributoBuilder.setFontSize(f);
                                        } catch (Exception e) {
                                            continue;
                                        }
                                        break;
                                    case "COLOR":
                                        // Needs four comma-separated integers in the alpha, red,
                                        // green, blue order Color.argb takes, so
                                        // <COLOR=255,255,0,0> is opaque red; any other count is
                                        // ignored.
                                        if (auxStringValores.length==4) {
                                            try {
                                                colorLetra = lineaAtributoBuilder.atributos.color;
                                                lineaAtributoBuilder.setColor(Color.argb(
                                                        Integer.valueOf(auxStringValores[0]),
                                                        Integer.valueOf(auxStringValores[1]),
                                                        Integer.valueOf(auxStringValores[2]),
                                                        Integer.valueOf(auxStringValores[3])));
                                            } catch (Exception e) {
                                                continue;
                                            }
                                        }
                                        break;
                                    case "RET":
                                    case "RETURN":
                                        try {
                                            // <RET=n> ends n lines: the first carries the current
                                            // words and the rest are blank, so <RET=3> after "abc"
                                            // adds "abc", "" and "". A value of zero or less adds
                                            // none.
                                            for (int i1 = 0; i1 < Integer.valueOf(partesEtiqueta[1]); i1++) {
                                                listaLineas.add(linea.toString().trim());
                                                anchosLineas.add(paint.measureText(listaLineas.get(listaLineas.size()-1)));
                                                linea.delete(0,linea.length());
                                            }
                                            anchoTemporal=0;
                                        } catch (Exception e) {
                                            continue;
                                        }
                                        break;

                                }
                            }
                            continue;
                        //endregion
                    }
                }
                }
            //endregion
            //region MIDO ALTO Y ANCHO PARA ACUMULAR EN LINEA Y CAlCULAR EL ALTO

                String palabra = listaPalabras.get(i).trim();
                float anchoPalabra = paint.measureText(palabra);
                float anchoEspacio = paint.measureText(" ");
                // anchoTemporal counts each word plus one space, and the fit test adds one more
                // space as margin. With getAncho() 100, spaces of 5 and words of 40: the first
                // word gives 45 (50 fits), the second 90 (95 fits), the third 135, so "w1 w2" is
                // flushed and the count restarts at 45.
                anchoTemporal+=anchoPalabra+ anchoEspacio;
                paint.getTextBounds(palabra,0,palabra.length(),rectBounds);
                altoTextoLinea=rectBounds.height();
            //endregion

                if (anchoTemporal+anchoEspacio<=getAncho())
                linea.append(palabra+" ");
                else {
                    // A word wider than getAncho() on its own still gets a line to itself, because
                    // the empty flush is dropped by the helper; words are never split.
                    listalineasAddHelper(linea.toString());
                    linea.delete(0,linea.length());
                    linea.append(palabra+" ");
                    anchoTemporal=anchoPalabra+ anchoEspacio;
                }
                // Because the key is the line index, several tagged words on one line overwrite
                // each other and the last formatting wins for the whole line: "<BOLD> a </BOLD> b"
                // on one line ends unbolded.
                if (lineaAtributoBuilder.isUsed()) {
                    // Stored once the word is placed, under the index its line will take when it
                    // is flushed, so a tagged word that wraps takes its formatting to the new line.
                    listaAtributosLinea.put(listaLineas.size(),lineaAtributoBuilder.build());
                    //aux guarda el clon del atributo linea actual
                    LineAttributesBuilder aux=new LineAttributesBuilder();
                    aux.set(lineaAtributoBuilder.build());
                    // A fresh builder is needed because the object just stored is the builder's
                    // own LineAttributes, so editing it for later tags would change the stored
                    // line; set() copies the values and clears used.
                    lineaAtributoBuilder=new LineAttributesBuilder();
                    lineaAtributoBuilder.set(aux.build());
                }
            }
            // Flushes the last partial line; the helper drops it if it is empty.
            listalineasAddHelper(linea.toString());
            // <FONT=n> tags changed the paint size for measuring; the text's own size comes back.
            paint.setTextSize(tamanioBase);
    }

    /**
     * Unlike the <RET> path, lines that are blank after trimming are skipped, so wrapping and
     * alignment tags never add empty lines.
     */
    private void listalineasAddHelper(String linea){
        String lineaMod=linea.trim();
        if (lineaMod.length()>0) {
            float anchoTexto = paint.measureText(lineaMod);
            listaLineas.add(lineaMod);
            anchosLineas.add(anchoTexto);
        }
    }

    /**
     * A new size changes every width, so the layout is rebuilt.
     */
    public void setTamanioTexto(float tamanio) {
        paint.setTextSize(tamanio);
        setTexto(texto);
    }

    public String getTexto() {
        return texto;
    }

    public void setShadowLayer(float radius, float dx, float dy, int shadowColor){
        paint.setShadowLayer(radius,dx,dy,shadowColor);
    }

    /**
     * Paint.setColor also replaces alpha, so the current alpha is carried across. Layout is not
     * rebuilt, so colours already stored for tagged lines, taken when setTexto ran, stay as they
     * were.
     */
    public void setTextColor(int color) {
        backAlpha=paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(backAlpha);
    }

    public int getTextColor() {return paint.getColor();}

    /**
     * Sets the alpha of both the background fill in UIRect and the text paint; draw keeps this
     * alpha over each tag colour's own alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {return paint.getAlpha();}

    public void setTypeFace(Typeface googlefonts) {
        paint.setTypeface(googlefonts);
        setTexto(texto);
    }

    /**
     * Formatting for one line; its defaults are replaced by the text paint's colour, size and bold
     * at the start of setTexto.
     */
    private class LineAttributes {
        private boolean bold = false;
        private boolean strike = false;
        private boolean underline = false;
        private int color = Color.WHITE;
        private ALIGN align = ALIGN.LEFT;
        private float fontSize = 60;

        public LineAttributes() {
        }

        public float getFontSize() {
            return fontSize;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isStrike() {
            return strike;
        }

        public boolean isUnderline() {
            return underline;
        }

        public int getColor() {
            return color;
        }

        public ALIGN getAlign() {
            return align;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public void setStrike(boolean strike) {
            this.strike = strike;
        }

        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlign(ALIGN align) {
            this.align = align;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }
    }

    /**
     * used records whether any setter ran since creation or the last set(), which tells setTexto
     * when a new line entry must be stored.
     */
    private class LineAttributesBuilder{
        private LineAttributes atributos;
        private boolean used;

        public LineAttributesBuilder(){

            atributos=new LineAttributes();
            used=false;
        }

        public LineAttributesBuilder setColor(int color) {
            atributos.setColor(color);
            used=true;
            return this;
        }

        public LineAttributesBuilder setBold(boolean bold) {
            used=true;
            atributos.setBold(bold);
            return this;
        }

        public LineAttributesBuilder setStrike(boolean strike) {
            used=true;
            atributos.setStrike(strike);
            return this;
        }

        public LineAttributesBuilder setUnderline(boolean underline) {
            used=true;
            atributos.setUnderline(underline);
            return this;
        }

        public LineAttributesBuilder setAlign(ALIGN align) {
            used=true;
            atributos.setAlign(align);
            return this;
        }

        public LineAttributesBuilder setFontSize(float fontSize) {
            used=true;
            atributos.setFontSize(fontSize);
            return this;
        }

        public LineAttributes build() {
            return atributos;
        }

        /**
         * INTERNAMENTE UTILIZADO UNICAMENTE
         */

        public void set(LineAttributes atributo){
            // Copies every field, then clears used so the copy counts as unchanged.
            atributos.setColor(atributo.getColor());
            atributos.setAlign(atributo.getAlign());
            atributos.setUnderline(atributo.isUnderline());
            atributos.setStrike(atributo.isStrike());
            atributos.setBold(atributo.isBold());
            atributos.setFontSize(atributo.fontSize);
            used=false;
        }

        public boolean isUsed() {
            return used;
        }
    }

    public void setInterlineado(float interlineado){
        this.interlineado=interlineado;
    }
    public boolean isFillColorOnDRaw() {
        return isFillColorOnDRaw;
    }
    public void setFillColorOnDRaw(boolean fillColorOnDRaw) {
        isFillColorOnDRaw = fillColorOnDRaw;
    }
    @Override
    public void draw(Canvas canvas) {
        // The inherited fill is drawn only when this flag is on; otherwise only the text appears.
        if (isFillColorOnDRaw()){
            super.draw(canvas);
        }
        canvas.save();
        canvas.rotate(getGradosRotacion(),getCenterX(), getCenterY());
        // Recomputed on each draw: the first baseline sits at getY() plus altoTextoLinea and each
        // later line interlineado lower.
        alturaFinal=altoTextoLinea;
        y=getY()+altoTextoLinea;
        float x= getX();
        // Lines without an entry reuse the paint state and alignment left by the last entry above
        // them, so formatting runs down until the next tagged line.
        ALIGN align=ALIGN.LEFT;
        // Lines are drawn with a copy of the text paint, so a line's formatting does not carry
        // over to the first lines of the next draw or to later setTexto measuring.
        Paint paint=paintDibujo;
        paint.set(this.paint);
        for (int i = 0; i < listaLineas.size(); i++) {

            String linea=listaLineas.get(i);
            LineAttributes lineAtributo=listaAtributosLinea.get(i);
            float ancholinea=anchosLineas.get(i);
            if (lineAtributo !=null){
                //region ESTO ES POR DESHABILITAR NUEVAMENTE EL ALPHA APLICADOR EN LOS RICHTEST, VAS A TENER QUE INGRESAR EL TEXTO LUEGO DE CARGAR EL ESTADO
                // COMO ERA EL ALPHA FORMATO
                int alphaGuardado=paint.getAlpha();
                paint.setColor(lineAtributo.color);  //colorea
                paint.setAlpha(alphaGuardado); //asigno el alfa que habiamayado
                //endregion
                paint.setStrikeThruText(lineAtributo.strike);
                paint.setUnderlineText(lineAtributo.underline);
                paint.setFakeBoldText(lineAtributo.bold);
                paint.setTextSize(lineAtributo.fontSize);
                if (lineAtributo.align==ALIGN.LEFT){
                    x= getX();
                }else if (lineAtributo.align==ALIGN.CENTER){
                    x=((getAncho()/2.0F)-(ancholinea/2))+getX();
                }else{
                    x=(getAncho()-ancholinea)+getX();
                }
                align=lineAtributo.align;
            }else{
                if (align==ALIGN.LEFT){
                    x= getX();
                }else if (align==ALIGN.CENTER){
                    x=((getAncho()/2.0F)-(ancholinea/2))+getX();
                }else{
                    x=(getAncho()-ancholinea)+getX();
                }
            }
            // x acts as the left edge only while the paint's text align is LEFT, the constructor's
            // default; setTextAlign changes how drawText reads it.
            canvas.drawText(linea,x,y,paint);
            y+=interlineado;
            alturaFinal+=interlineado;
        }
        canvas.restore();
    }
    /**
     * Valid only after draw has run with the current text: altoTextoLinea plus interlineado once
     * per line.
     */
    public float allTextHeight(){
        return alturaFinal;
    }

}
