package unnamed;

final class Position {

    int column;
    int row;

    public int hits = 0;

    RoadCanvas state;

    /**
     * x is stored as column and y as row; hits starts at zero.
     */
    public Position( int x , int y, RoadCanvas state){
        this.state = state;
        this.column = x;
        this.row = y;

    }

}
