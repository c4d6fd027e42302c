/*
 * Solves a square linear system held as an augmented matrix of n rows and n+1 columns, once in
 * float arithmetic and once with Fraction values. The matrix sits in a static field: setMatrix
 * stores it, eliminieren or eliminieren_frac reduce it in place, and loese or loese_frac then read
 * the reduced rows. Reduction has three steps: forward elimination with row swaps chosen by
 * umsortiere, elimination upward above each pivot, and scaling each row by its leading entry. The
 * solver returns null when a row reads 0 = c with c non-zero. Otherwise row 0 holds the constants,
 * and one further row is added per free variable.
 */
package com.galdevex.linearequations.Classes;

public class LinClass {

    /**
     * Augmented float matrix with n rows and n+1 columns, the last column holding the constants;
     * every float method reads and overwrites it.
     */
    public static float[][] kmat = null;
    /**
     * Fraction counterpart of kmat, used only by the _frac methods.
     */
    public static Fraction[][] kmat_frac;


    public static void setMatrix(float[][] mat) {
        // Only the reference is kept, so elimination changes the caller's array; call this before
        // eliminieren or loese.
        kmat = mat;
    }

    public static void setMatrix(Fraction[][] mat) {
        kmat_frac = mat;
    }

    /**
     * Works in place on kmat and relies on umsortiere to move a usable pivot row up before each
     * column is cleared.
     */
    public static void eliminieren() { // Gauss-Algorithmus zur Umformung in stufenförmige Matrix

        // Counts columns that had no non-zero entry from the current pivot row down; the pivot row
        // for column i is therefore i-count.
        int count = 0;

        for (int i=0; i<kmat.length; i++) { // go through each column -> algorithm goes from column to column

            if (umsortiere(i, count) == true) {

                int line = i-count;

                for (int s=line+1; s<kmat.length; s++) {
                    // Factor that zeroes column i in row s, e.g. pivot row [2,4|6] and row [1,5|7]
                    // give xy=0.5 and the new row [0,3|4].
                    float xy = kmat[s][i] / kmat[line][i];

                    for (int t=0; t<kmat.length+1; t++) {
                        kmat[s][t] = kmat[s][t] - xy * kmat[line][t];
                    }
                }
            }
            else {
                count++;
            }
        }

        // back to front, starting at the last row that received a pivot
        int line = kmat.length-count-1;
        // count is reused as the number of rows handled in the upward pass.
        count =0;

        while (line >= 0) { //from back to front

            count++;

            // Default pivot column if the scan below finds no leading entry; the scan stops at
            // column n-count, so the constant column is never taken.
            int pivot = kmat.length-count;

            // Scanning downward leaves pivot at the smallest column s ≥ 1 whose entry is non-zero
            // while its left neighbour is zero, which is the row's leading entry.
            for (int s = kmat.length-count; s>0; s--) {
                if (kmat[line][s] != 0) {
                    if (kmat[line][s-1] == 0) {
                        pivot = s;
                    }
                }
            }

            // A zero here means the row has no pivot, so it is skipped to avoid dividing by zero.
            if (kmat[line][pivot] != 0) {
                for (int s=line-1; s>=0; s--) {
                    float xy = kmat[s][pivot] / kmat[line][pivot];

                    // Starting at pivot is enough because row line is zero left of its pivot.
                    for (int t=pivot; t<=kmat.length; t++) {
                        kmat[s][t] = kmat[s][t] - xy * kmat[line][t];
                    }
                }
            }

            line--;
        }

        // divide each row by its first non-zero entry
        for (int k=0; k<kmat.length; k++) {
            // Stays 1 for an all-zero row, so that row is divided by 1 and left unchanged.
            float lk = 1;

            // Scanning from the constant column down to 0 makes the last hit the leftmost non-zero
            // entry.
            for (int i=kmat.length; i>=0; i--) {
                if (kmat[k][i] != 0) {
                    lk = kmat[k][i];
                }
            }

            for (int i=0; i<=kmat.length; i++) {
                kmat[k][i] = kmat[k][i]/lk;
            }
        }
    }

    /**
     * Same three steps as eliminieren, but on kmat_frac with Fraction arithmetic, so no rounding
     * builds up; zero tests use compareTo(0L).
     */
    public static void eliminieren_frac() { // Gauss-Algorithmus zur Umformung in stufenförmige Matrix

        int count = 0;

        for (int i=0; i<kmat_frac.length; i++) { // go through each column -> algorithm goes from column to column

            if (umsortiere_frac(i, count) == true) {

                int line = i-count;

                for (int s=line+1; s<kmat_frac.length; s++) {
                    Fraction xy = kmat_frac[s][i].dividedBy(kmat_frac[line][i]);

                    for (int t=0; t<kmat_frac.length+1; t++) {
                        kmat_frac[s][t] = kmat_frac[s][t].minus(xy.times(kmat_frac[line][t]));
                    }
                }
            }
            else {
                count++;
            }
        }

        // back to front, starting at the last row that received a pivot
        int line = kmat_frac.length-count-1;
        count =0;

        while (line >= 0) { //from back to front

            count++;

            int pivot = kmat_frac.length-count;

            for (int s=kmat_frac.length-count; s>0; s--) {
                if (kmat_frac[line][s].compareTo(0L) != 0) {
                    if (kmat_frac[line][s-1].compareTo(0L) == 0) {
                        pivot = s;
                    }
                }
            }

            if (kmat_frac[line][pivot].compareTo(0L) != 0) {
                for (int s=line-1; s>=0; s--) {
                    Fraction xy = kmat_frac[s][pivot].dividedBy(kmat_frac[line][pivot]);

                    for (int t=pivot; t<=kmat_frac.length; t++) {
                        kmat_frac[s][t] = kmat_frac[s][t].minus(xy.times(kmat_frac[line][t]));
                    }
                }
            }

            line--;
        }

        // divide each row by its first non-zero entry
        for (int k=0; k<kmat_frac.length; k++) {
            Fraction lk = new Fraction(1L, 1L);

            for (int i=kmat_frac.length; i>=0; i--) {
                if (kmat_frac[k][i].compareTo(0L) != 0) {
                    lk = kmat_frac[k][i];
                }
            }

            for (int i=0; i<=kmat_frac.length; i++) {
                kmat_frac[k][i] = kmat_frac[k][i].dividedBy(lk);
            }
        }
    }

    /**
     * Finds, in column spalte from row spalte-count down, the entry of largest magnitude and swaps
     * its row into row spalte-count. It returns true if a non-zero entry exists; the caller then
     * treats column spalte as having a pivot.
     */
    public static Boolean umsortiere(int spalte, int count) {
        float[] hilf = new float[kmat.length + 1];
        int i = spalte-count;
        Boolean alle_null = false;

        int k = kmat.length-1;

        // The start value n is never used, because the first non-zero entry found always
        // overwrites größte.
        int größte = k+1;

        float zahl = 0;

        while (k >= spalte-count) {
            if (kmat[k][spalte] != 0) {
                // The rows are scanned from the bottom with >=, so on equal magnitudes the upper
                // row wins.
                if (Math.abs(kmat[k][spalte]) >= zahl) {
                    zahl = Math.abs(kmat[k][spalte]);
                    größte = k;
                }
                alle_null = true;
            }

            k--;
        }

        if (alle_null == true){
            // The swap runs over all n+1 columns, constants included, and happens only if a
            // non-zero entry was found.
            for (int count2 = 0; count2 < kmat.length + 1; count2++) {
                hilf[count2] = kmat[i][count2];
                kmat[i][count2] = kmat[größte][count2];
                kmat[größte][count2] = hilf[count2];
            }
        }
        return alle_null;
    }

    /**
     * Fraction version of umsortiere; it compares magnitudes through asDouble, while the swap
     * itself moves the exact Fraction objects.
     */
    public static Boolean umsortiere_frac(int spalte, int count) {

        Fraction[] hilf = new Fraction[kmat_frac.length + 1];
        int i = spalte-count;
        Boolean alle_null = false;

        int k = kmat_frac.length-1;

        int größte = k+1;

        Fraction zahl = new Fraction(0L, 1L);

        while (k >= spalte-count) {
            if(kmat_frac[k][spalte].compareTo(0L) != 0) {
                if (Math.abs(kmat_frac[k][spalte].asDouble()) >= Math.abs(zahl.asDouble())) {
                    zahl = kmat_frac[k][spalte];
                    größte = k;
                }
                alle_null = true;
            }

            k--;
        }

        if (alle_null == true){
            for (int count2 = 0; count2 < kmat_frac.length + 1; count2++) {
                hilf[count2] = kmat_frac[i][count2];
                kmat_frac[i][count2] = kmat_frac[größte][count2];
                kmat_frac[größte][count2] = hilf[count2];
            }
        }
        return alle_null;
    }

    public static void zeige() { //gibt die Matrix auf der Konsole aus
        for (int i=0; i<kmat.length; i++) {
            for (int j=0; j<kmat.length+1; j++) {
                System.out.print(kmat[i][j] + " ");
            }
            System.out.println();
        }
        System.out.println("-");
    }

    /**
     * Expects kmat already reduced by eliminieren. A row with no coefficients lowers buchstabe,
     * and a row that is also zero in the constant column lowers löseergebnis. The two differ only
     * if some row reads 0 = c with c non-zero, and then null is returned.
     */
    public static float[][] loese() {
        int amDreieck=0;

        int fehlendegleichung=0;

        int buchstabe=kmat.length; //Anzahl der Buchstaben

        int löseergebnis=buchstabe;

            for (int i=0; i< kmat.length; i++) {
                amDreieck=0;
                fehlendegleichung=0;
                for (int j=0; j< kmat.length; j++){
                    if (kmat[i][j]!=0){
                        amDreieck++;
                        fehlendegleichung++;
                    }
                }
                if (kmat[i][kmat.length]!=0) { //wenn in der Spalte mit den Konstanten was steht
                    fehlendegleichung++;
                }
                if (amDreieck==0) { //wenn keine Elemente außer der Konstante
                    buchstabe--;
                }
                if (fehlendegleichung==0) { //wenn gar kein Element in der Zeile steht --> Buchstabe kann nicht gelöst werden
                    löseergebnis--;
                }

            } if (buchstabe!=löseergebnis) {
                return null; //unlösbare Fälle
            }

            // No coefficient row is zero, so the solution is unique: one row with the constants
            // and marker -1.
            if (buchstabe==kmat.length) {
                float[][] ergebnis=new float[1][kmat.length+1];
                for (int i=0; i < kmat.length; i++){
                    ergebnis[0][i]=kmat[i][kmat.length];
                }
                ergebnis[0][kmat.length]=-1;
                return ergebnis;
            }

                // Example: reduced [[1,2|3],[0,0|0]] gives 2 rows. Row 0 is [3,0,-1]; row 0's
                // second non-zero entry 2 in column 1 yields row 1 = [-2,0,1]. That reads x0 = 3 -
                // 2·x1 with x1 free.
                float[][] ergebnis= new float[kmat.length-buchstabe+1][kmat.length+1];
                for (int i=0; i < kmat.length; i++){
                    ergebnis[0][i]=kmat[i][kmat.length];
                }

                ergebnis[0][kmat.length]=-1;

                // The first non-zero entry of row i is its pivot. Every further non-zero entry is
                // negated into column i of the result row of its column j: the row that already
                // carries marker j, else the first row whose marker is still 0, which then gets j.
                for (int i=0; i<kmat.length; i++) {
                    int amKante=0;
                    for (int j=0; j<kmat.length;j++) {
                        if (kmat[i][j]!=0) {
                            amKante++;
                            if (amKante >1) {
                                int zeile=1;
                                // A marker of 0 counts as unused, so the search stops at a row
                                // already carrying j or at the first free row.
                                while (ergebnis[zeile][kmat.length]!=j && ergebnis[zeile][kmat.length]!=0) {
                                    zeile++;
                                }
                                ergebnis[zeile][i]= -kmat[i][j];
                                ergebnis[zeile][kmat.length]= j;
                            }
                        }
                    }
                }

        // A variable whose column is zero in every row appears in no equation. It gets its index
        // written into the first result row whose marker is still 0.
        for (int i=0; i<kmat.length; i++) {
            int Spaltenzeichen=0;
            for (float[] ints : kmat) {
                if (ints[i] != 0) {
                    Spaltenzeichen++;
                }
            }

            if (Spaltenzeichen == 0) {
                int ersetzt=0;
                for (int j=0; j<ergebnis.length; j++) {
                    // ersetzt makes sure only one row takes the marker for column i.
                    if (ergebnis[j][kmat.length]==0 && ersetzt==0) {
                        ergebnis[j][kmat.length]=i;
                        ersetzt ++;
                    }
                }
            }
        }

            return ergebnis;

    }

    /**
     * Same logic as loese on kmat_frac; markers and the -1 are stored as Fractions with
     * denominator 1.
     */
    public static Fraction[][] loese_frac() {
        int amDreieck=0;

        int fehlendegleichung=0;

        int buchstabe=kmat_frac.length; //Anzahl der Buchstaben

        int löseergebnis=buchstabe;

        for (int i=0; i< kmat_frac.length; i++) {
            amDreieck=0;
            fehlendegleichung=0;
            for (int j=0; j< kmat_frac.length; j++){
                if (kmat_frac[i][j].compareTo(0L)!=0){
                    amDreieck++;
                    fehlendegleichung++;
                }
            }
            if (kmat_frac[i][kmat_frac.length].compareTo(0L)!=0) { //wenn in der Spalte mit den Konstanten was steht
                fehlendegleichung++;
            }
            if (amDreieck==0) { //wenn keine Elemente außer der Konstante
                buchstabe--;
            }
            if (fehlendegleichung==0) { //wenn gar kein Element in der Zeile steht --> Buchstabe kann nicht gelöst werden
                löseergebnis--;
            }

        } if (buchstabe!=löseergebnis) {
            return null; //unlösbare Fälle
        }

        if (buchstabe == kmat_frac.length) {
            Fraction[][] ergebnis = new Fraction[1][kmat_frac.length + 1];
            for (int i = 0; i < kmat_frac.length; i++) {
                ergebnis[0][i] = kmat_frac[i][kmat_frac.length];
            }
            ergebnis[0][kmat_frac.length] = new Fraction(-1L, 1L);
            return ergebnis;
        }


        Fraction[][] ergebnis = new Fraction[kmat_frac.length - buchstabe + 1][kmat_frac.length + 1];

        // A new array holds null in every cell. Filling them with zero lets the later loops
        // call compareTo and read an unset marker as 0.
        for (int i1 = 0; i1 < ergebnis.length; i1++){
            for (int i2 = 0; i2<ergebnis[i1].length; i2++){
                if (ergebnis[i1][i2] == null){
                    ergebnis[i1][i2] = new Fraction(0L, 1L);
                }
            }
        }

        for (int i = 0; i < kmat_frac.length; i++) {
            ergebnis[0][i] = kmat_frac[i][kmat_frac.length];
        }


        ergebnis[0][kmat_frac.length] = new Fraction(-1L, 1L);

        for (int i = 0; i < kmat_frac.length; i++) {
            int amKante = 0;
            for (int j = 0; j < kmat_frac.length; j++) {
                if (kmat_frac[i][j].compareTo(0L) != 0) {
                    amKante++;
                    if (amKante > 1) {
                        int zeile = 1;
                        // compareTo(j) checks whether the stored marker Fraction equals the column
                        // index j.
                        while (ergebnis[zeile][kmat_frac.length].compareTo(j) != 0 && ergebnis[zeile][kmat_frac.length].compareTo(0L) != 0) {
                            zeile++;
                        }
                        ergebnis[zeile][i] = kmat_frac[i][j].negative();
                        // The marker records which variable's column this result row belongs to.
                        ergebnis[zeile][kmat_frac.length] = new Fraction(j, 1L);
                    }
                }
            }
        }

        for (int i = 0; i < kmat_frac.length; i++) {
            int Spaltenzeichen = 0;
            for (Fraction[] fraction : kmat_frac) {
                if (fraction[i].compareTo(0L) != 0) {
                    Spaltenzeichen++;
                }
            }

            if (Spaltenzeichen == 0) {
                int ersetzt = 0;
                for (int j = 0; j < ergebnis.length; j++) {
                    // The null check cannot fail after the zero fill above, so a marker equal to 0
                    // alone marks a free row.
                    if (ergebnis[j][kmat_frac.length] != null && ergebnis[j][kmat_frac.length].compareTo(0L) == 0 && ersetzt == 0) {
                        ergebnis[j][kmat_frac.length] = new Fraction(i, 1L);
                        ersetzt++;
                    }
                }
            }
        }

        return ergebnis;
    }
}
