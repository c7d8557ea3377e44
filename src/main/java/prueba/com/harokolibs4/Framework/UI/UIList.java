/*
 * Shows a vertically scrolling list whose rows are built from an IAdapter. The constructor creates
 * a UIScroll child. loadList asks the adapter for one object per position, wraps each in a
 * UIItemListContainer, stacks them top to bottom using the stored margins, padding and spacing,
 * then sets the scroll content size. Touch handling lives in the item containers and writes the
 * list's shared tracking fields, so one gesture is followed across every row. Styling setters and
 * the selection listener are only read inside loadList, so they take effect on items built by the
 * next setAdapter, reload or removeListItem.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.Struct.IAdapter;
import prueba.com.harokolibs4.R;

public class UIList extends UIPantalla {

    private UIPantalla layer;
    private IAdapter adapter;
    private float mInferior, mInterlinea, mSuperior, mIzquierdo, mDerecho, pSuperior, pInferior;
    private float localScroll, scrolleadoInicial, scrolleadoFinal;
    /**
     * toqueIndice is the position that received the last ACTION_DOWN; selectedIndex is -1 when no
     * row is selected.
     */
    private int toqueIndice, selectedIndex;
    private float pIzquierdo,pDerecho;
    private SelectListener listener;
    private int SELECTED, UNSELECTED;
    private boolean ROUNDED;
    private UIScroll scroll;
    private boolean mostrarIndicador;
    private boolean fitHeight;
    private UIBitmap indicador;

    public UIList(VistaFWK va, String id) {
        super(va, id);
        indicador = new UIBitmap(va, FWCONFIG.resources, R.drawable.ok);
        scroll = new UIScroll(va, "_scroll_");
        scroll.setScrollType(UIScroll.ScrollType.VERTICAL);
        scroll.setFillColorOnDraw(false);
        scroll.showScrollBar(true);
        layer = (UIPantalla) scroll.getHijoDirecto(0);
        selectedIndex = -1;
        mostrarIndicador = true;
        addObjeto(scroll);
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void stopScrollMovement() {scroll.stop();}

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
        // The selection indicator is a square four percent of the list width.
        indicador.setAnchoAlto(getAncho() * .04f, getAncho() * .04f);
        indicador.setXY(10,10);
    }

    @Override
    public void setAnchoAlto(float ancho, float alt) {
        super.setAnchoAlto(ancho, alt);
        this.scroll.setAnchoAlto(ancho, alt);
    }

    public void setSelectionListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAncho(float ancho) {
        setAnchoAlto(ancho, getAlto());
    }

    @Override
    public void setAlto(float alt) {
        setAnchoAlto(getAncho(), alt);
    }

    @Override
    public int getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        scroll.setAlpha(alpha);
    }

    @Override
    public void setBackGroundColor(int color) {
        super.setBackGroundColor(color);
        scroll.setBackGroundColor(color);
    }


    public void setAdapter(IAdapter adapter) {
        this.adapter = adapter;
        // The listener is copied into each row during loadList, so one set after this call reaches
        // rows only after reload.
        if (listener == null) Log.w("UIList:", " No se ha especificado un SelectListener!");
        loadList();
    }

    public void fitHeight(boolean fit) {
        this.fitHeight = fit;
    }

    /**
     * Row wrapper that highlights on press and reports a tap to the SelectListener when the finger
     * barely moved and the list barely scrolled.
     */
    public class UIItemListContainer extends UIPantalla {

        private SelectListener listener;
        private boolean cancelar;
        private int position, colorSelected, colorUnselected;
        private float oldX, oldY;
        private UIItemListContainer lastItemListContainerTouched;

        public UIItemListContainer(VistaFWK va, String id) {
            super(va, id);
        }

        public void setSelectListener(SelectListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        public void setColorSelected(int colorSelected) {
            this.colorSelected = colorSelected;
        }

        public void setColorUnselected(int colorUnselected) {
            this.colorUnselected = colorUnselected;
        }

        @Override
        public boolean touchEvent(MotionEvent e) {
            super.touchEvent(e);
            float x = e.getX();
            float y = e.getY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    localScroll = 0;
                    // Records the scroll offset at press time so ACTION_UP can tell a tap from a
                    // scroll.
                    scrolleadoInicial = scroll.getScrolled().y;
                    setBackGroundColor(colorSelected);
                    toqueIndice = position;
                    cancelar = false;
                    oldX = x;
                    oldY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    scrolleadoFinal = Math.abs(Math.abs(scroll.getScrolled().y - scrolleadoInicial));
                    setBackGroundColor(colorUnselected);
                    // If the press started on a different row, the shared toqueIndice no longer
                    // matches, so the release is ignored for this row.
                    if (toqueIndice != position) {
                        cancelar = true;
                        break;
                    }
                    if (listener != null && !cancelar) {
                        // Both the change in scroll offset and the summed finger movement must
                        // stay under getPixRel(10) for the release to count as a selection.
                        if (scrolleadoFinal < FWCONFIG.getPixRel(10)&& Math.abs(localScroll) < FWCONFIG.getPixRel(10)) {
                            selectedIndex = position;
                            stopScrollMovement();
                            listener.onSelect(position, (UIItemListContainer) layer.getHijoDirecto(position));
                            cancelar = true;
                            // Resetting the baseline after a selection keeps the next gesture from
                            // inheriting this one's scroll distance.
                            scrolleadoInicial = scroll.getScrolled().y;
                            localScroll = 0;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setBackGroundColor(colorUnselected);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Sums the X plus Y movement of each move event since ACTION_DOWN.
                    localScroll += (y - oldY) + (x - oldX);
                    oldX = x;
                    oldY = y;
                    // Any movement drops the pressed highlight, so a drag does not leave a row
                    // coloured.
                    setBackGroundColor(colorUnselected);
                    break;
                default:
                    oldX = x;
                    oldY = y;
                    break;
            }
            return false;
        }
    }

    public void setItemPadding(float l, float t, float r, float b) {
        pIzquierdo = l;
        pSuperior = t;
        pDerecho = r;
        pInferior = b;
    }

    public void setItemMargins(float l, float t, float r, float b) {
        mIzquierdo = l;
        mSuperior = t;
        mDerecho = r;
        mInferior = b;
    }

    public void setItemContainerRounded(boolean r) {
        ROUNDED = r;
    }

    public void setItemColor(int c) {
        UNSELECTED = c;
    }

    public void setSelectedItemColor(int c) {
        SELECTED = c;
    }

    public void setSpaceBetweenItems(float separacion) {
        mInterlinea = separacion;
    }

    /**
     * Keeps selectedIndex pointing at the same item: with 5 selected, removing 2 gives 4, removing
     * 5 clears it to -1, and removing 7 leaves it at 5.
     */
    public void removeListItem(int position) {
        adapter.remove(position);
        if(selectedIndex>position){
            selectedIndex--;
        }else if(selectedIndex == position){
            selectedIndex = -1;
        }
        // The whole list is rebuilt from the adapter, so every row gets a fresh position and
        // listener.
        layer.removeAllObjects();
        loadList();
    }

    public void reload(){
        layer.removeAllObjects();
        loadList();
    }

    public interface SelectListener {
        void onSelect(int position, UIItemListContainer uiItemListContainer);
    }

    public void setMuestraIndicadorSeleccion(boolean mostrarIndicador) {
        this.mostrarIndicador = mostrarIndicador;
    }

    public void setselectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private void loadList() {
        if (adapter == null) {
            Log.w("UIList", "el adaptador es null!");
            return;
        }
        int cuantos = adapter.getCount();
        // ya is the running top of the next row and starts at the top margin.
        float ya = mSuperior;
        float anchoDefinido = getAncho();
        for (int n = 0; n < cuantos; n++) {
            Objeto objetoItem = adapter.getItemlist(vistaFWK, n);
            UIItemListContainer itemListContainer = new UIItemListContainer(vistaFWK, "_ListItemContainer_" + n);
            itemListContainer.setSelectListener(listener, n);
            itemListContainer.setShadow(4, 4, 4, Color.BLACK);
            itemListContainer.setColorSelected(SELECTED);
            itemListContainer.setColorUnselected(UNSELECTED);
            itemListContainer.setBackGroundColor(UNSELECTED);
            itemListContainer.setRounded(ROUNDED);
            itemListContainer.setX(mIzquierdo);
            itemListContainer.setY(ya);
            // Row height is the item height plus top and bottom padding, and row width is the list
            // width minus the side margins.
            itemListContainer.setAnchoAlto(getAncho() - mIzquierdo - mDerecho, pSuperior + objetoItem.getAlto() + pInferior);
            objetoItem.setX(objetoItem.getX()+pIzquierdo);
            // Shifts the item down by half the difference between row and item heights, which
            // centres it vertically; with 4 padding above and below and a 40-high item in a
            // 48-high row, it moves down 4.
            objetoItem.setY(objetoItem.getY() + itemListContainer.getAlto() / 2 - objetoItem.getAlto() / 2);
            itemListContainer.addObjeto(objetoItem);
            if (selectedIndex == n && mostrarIndicador) {
                // The single indicator bitmap is attached only to the row at selectedIndex, and
                // only when showing it is enabled.
                itemListContainer.addObjeto(indicador);
            }
            itemListContainer.setAlpha(getAlpha());
            scroll.addObjeto(itemListContainer);
            // Example: top margin 10, padding 4 and 4, items 40 high and spacing 6 put rows at 10
            // and 64, leaving ya at 118 after two rows.
            ya += objetoItem.getAlto() + pSuperior + pInferior + mInterlinea;
        }
        // The last row gets no spacing after it, so the example ends at 118 - 6 + 10 = 122, the
        // content height given to the scroll.
        ya = ya - mInterlinea + mInferior;
        scroll.setScrollerAlto(ya);
        scroll.setScrollerAncho(anchoDefinido);
        if (fitHeight) {
            // Resizes the list, and through setAnchoAlto the scroll, to exactly the content
            // height.
            setAlto(ya);
        }
    }
}
