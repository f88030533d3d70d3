/*
 * Tag on each template cell that holds the position the cell currently shows; the adapter rewrites
 * it when the cell is recycled.
 */
package pl.pelnofen.spray;

final class SzablonHolder
{
final MenuSzablon szablon;
public int position;
    public SzablonHolder( MenuSzablon szablon, int position) {
    	this.szablon = szablon;
		this.position = position;
	}
    
}
